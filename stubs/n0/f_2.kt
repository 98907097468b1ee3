// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Row, LazyColumn and clickable.
@file:JvmName("f_2")

package n0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import glance.Action
import glance.ActionModifier
import glance.Container
import glance.GlanceModifier
import glance.GlanceNode
import glance.LazyItemScopeImpl
import glance.LazyListScope
import glance.RowScope
import glance.RowScopeImpl
import glance.then

/** Row. */
@Composable
fun c(modifier: GlanceModifier, horizontalAlignment: Int, verticalAlignment: Int, content: @Composable RowScope.() -> Any?) {
    Container(GlanceNode.ROW, modifier, horizontalAlignment, verticalAlignment) { RowScopeImpl.content() }
}

/** LazyColumn: builds the items with [content] and composes each one under its id. */
@Composable
fun b(modifier: GlanceModifier, horizontalAlignment: Int, content: LazyListScope.() -> Unit) {
    val scope = LazyListScope().apply(content)
    Container(GlanceNode.LIST, modifier, horizontalAlignment, 0) {
        for ((id, item) in scope.a) {
            key(id) { item.invoke(LazyItemScopeImpl, currentComposer, 0) }
        }
    }
}

/** clickable. */
fun r(modifier: GlanceModifier, action: Action): GlanceModifier = modifier.then(ActionModifier(action))
