// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's height modifier.
package O

import T.Dimension

class n_2(val height: Dimension) : G.m_2
