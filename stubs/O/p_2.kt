// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's padding modifier.
package O

class p_2(
    val left: o_2,
    val start: o_2,
    val top: o_2,
    val right: o_2,
    val end: o_2,
    val bottom: o_2,
) : G.m_2
