// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's LazyListScope.
package K

import androidx.compose.runtime.internal.ComposableLambda

/** Filled by the LazyColumn builder: (item id, item content taking (LazyItemScope, Composer, Int)). */
class j_2 {
    @JvmField val a: MutableList<Pair<Long, ComposableLambda>> = ArrayList()
}
