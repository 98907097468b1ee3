// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's TextUnit: a size in sp.
package r

class c_2(val value: Float)
