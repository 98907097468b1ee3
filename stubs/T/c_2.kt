// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's Dimension.Dp.
package T

class c_2(val value: Float) : Dimension()
