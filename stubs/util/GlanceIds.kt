// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. The state key of a widget.
package util

object GlanceIds {
    fun keyOf(id: Int): String = "appWidget-$id"
}
