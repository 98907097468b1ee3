// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. The empty GlanceModifier.
package G

class k_2 private constructor() : m_2 {
    override fun d(other: m_2): m_2 = other

    companion object {
        @JvmField val a = k_2()
    }
}
