// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's Dimension.Wrap.
package T

class e_2 private constructor() : Dimension() {
    companion object {
        @JvmField val a = e_2()
    }
}
