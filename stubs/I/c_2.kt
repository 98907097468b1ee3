// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's clip-to-outline modifier.
package I

class c_2 private constructor() : G.m_2 {
    companion object {
        @JvmField val a = c_2()
    }
}
