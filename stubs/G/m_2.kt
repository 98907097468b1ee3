// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's GlanceModifier: a chain of modifier elements.
package G

import glance.CombinedModifier

interface m_2 {
    /** then: [other] after this one. */
    fun d(other: m_2): m_2 = if (other === k_2.a) this else CombinedModifier(this, other)
}
