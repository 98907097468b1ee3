// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's background modifier.
package G

class c_2(val color: N.a_2) : m_2
