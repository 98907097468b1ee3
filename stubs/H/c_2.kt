// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's ActionParameters.Key.
package H

/** Parameter name; equal names are equal keys (they survive the trip through the click intent). */
data class c_2(val name: String)
