// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's ColorProvider: ARGB colour for the day and for the night theme.
package N

class a_2(val day: Int, val night: Int)
