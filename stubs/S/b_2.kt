// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's FontWeight.
package S

/** 400 normal, 500 medium, 700 bold. */
class b_2(val value: Int)
