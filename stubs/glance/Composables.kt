// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. The composables emit GlanceNodes; Render.kt draws them.
@file:JvmName("Composables")

package glance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key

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

@Composable
fun Box(
    modifier: GlanceModifier = GlanceModifier,
    contentAlignment: Alignment? = Alignment.TopStart,
    content: @Composable () -> Any?,
) {
    val alignment = contentAlignment ?: Alignment.TopStart
    Container(GlanceNode.BOX, modifier, alignment.horizontal, alignment.vertical, content)
}

@Composable
fun Column(modifier: GlanceModifier, verticalAlignment: Int, horizontalAlignment: Int, content: @Composable ColumnScope.() -> Any?) {
    Container(GlanceNode.COLUMN, modifier, horizontalAlignment, verticalAlignment) { ColumnScopeImpl.content() }
}

@Composable
fun Row(modifier: GlanceModifier, horizontalAlignment: Int, verticalAlignment: Int, content: @Composable RowScope.() -> Any?) {
    Container(GlanceNode.ROW, modifier, horizontalAlignment, verticalAlignment) { RowScopeImpl.content() }
}

/** Builds the items with [content] and composes each one under its id. */
@Composable
fun LazyColumn(modifier: GlanceModifier, horizontalAlignment: Int, content: LazyListScope.() -> Unit) {
    val scope = LazyListScope().apply(content)
    Container(GlanceNode.LIST, modifier, horizontalAlignment, 0) {
        for ((id, item) in scope.items) {
            key(id) { item.invoke(LazyItemScopeImpl, currentComposer, 0) }
        }
    }
}

@Composable
fun Text(text: String, modifier: GlanceModifier? = GlanceModifier, style: TextStyle? = null, maxLines: Int = Int.MAX_VALUE) {
    ComposeNode<GlanceNode, GlanceApplier>(
        factory = { GlanceNode(GlanceNode.TEXT) },
        update = {
            set(text) { this.text = it }
            set(modifier ?: GlanceModifier) { this.modifier = it }
            set(style) { this.style = it }
            set(maxLines) { this.maxLines = it }
        },
    )
}

/** contentScale is not used: images are drawn fitCenter. */
@Composable
fun Image(provider: ImageProvider, contentDescription: String?, modifier: GlanceModifier, contentScale: Int) {
    // No node field keeps contentScale, unlike Glance, which crops, fits or fills the bounds
    // according to it.
    ComposeNode<GlanceNode, GlanceApplier>(
        factory = { GlanceNode(GlanceNode.IMAGE) },
        update = {
            set(provider) { this.image = it }
            set(contentDescription) { this.description = it }
            set(modifier) { this.modifier = it }
        },
    )
}

@Composable
fun Spacer(modifier: GlanceModifier) {
    ComposeNode<GlanceNode, GlanceApplier>(
        factory = { GlanceNode(GlanceNode.SPACER) },
        update = { set(modifier) { this.modifier = it } },
    )
}
