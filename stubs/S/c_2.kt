// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's TextDecoration.
package S

/** 2 line-through, 0 none. */
class c_2(val value: Int)
