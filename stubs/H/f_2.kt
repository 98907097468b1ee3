// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's ActionParameters.
package H

class f_2(@JvmField val a: LinkedHashMap<c_2, Any>)
