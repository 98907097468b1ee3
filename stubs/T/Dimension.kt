// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's Dimension: a size in dp (c_2), fill (d_2) or wrap (e_2).
package T

sealed class Dimension
