// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's ActionParameters.Pair.
package H

class d_2(val key: c_2, val value: Any)
