// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. The composables (in a, e0, n0, f0) emit GlanceNodes; Render.kt draws them.
@file:JvmName("Glance")

package glance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode

internal object ColumnScopeImpl : ColumnScope
internal object RowScopeImpl : RowScope
internal object LazyItemScopeImpl : LazyItemScope

@Composable
internal fun Container(kind: Int, modifier: GlanceModifier, horizontal: Int, vertical: Int, content: @Composable () -> Any?) {
    ComposeNode<GlanceNode, GlanceApplier>(
        factory = { GlanceNode(kind) },
        update = {
            set(modifier) { this.modifier = it }
            set(horizontal) { this.horizontal = it }
            set(vertical) { this.vertical = it }
        },
        content = { content() },
    )
}
