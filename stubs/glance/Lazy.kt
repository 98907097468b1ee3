// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. The lazy list's scopes; the list itself is drawn as a plain column.
package glance

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** Filled by the LazyColumn builder: (item id, item content taking (LazyItemScope, Composer, Int)). */
class LazyListScope {
    @JvmField val items: MutableList<Pair<Long, ComposableLambda>> = ArrayList()
}

interface LazyItemScope

/** Item wrapper: calls the shared item content with its index, as (scope, index, composer, changed). */
class LazyItemContent(
    private val index: Int,
    @Suppress("unused") private val flags: Int,
    private val content: ComposableLambda,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        content.invoke(scope, index, composer, changed and 15)
    }
}
