// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's GlanceId: the id of an app widget.
package I

data class d_2(val appWidgetId: Int)
