// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's corner radius modifier.
package I

class B(val radius: T.Dimension) : G.m_2
