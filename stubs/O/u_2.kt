// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's width modifier.
package O

import T.Dimension

class u_2(val width: Dimension) : G.m_2
