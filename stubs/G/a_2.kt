// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's ImageProvider: a drawable resource.
package G

class a_2(val resId: Int)
