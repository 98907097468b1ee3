// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's LazyItemContent.
package K

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** Item wrapper: calls the shared item content with its index, as (scope, index, composer, changed). */
class i_2(
    private val index: Int,
    @Suppress("unused") private val flags: Int,
    private val content: ComposableLambda,
) : Function3<g_2, Composer, Int, Unit> {
    override fun invoke(scope: g_2, composer: Composer, changed: Int) {
        content.invoke(scope, index, composer, changed and 15)
    }
}
