// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Column, Text and Spacer.
@file:JvmName("L_2")

package e0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import glance.ColumnScope
import glance.ColumnScopeImpl
import glance.Container
import glance.EmptyModifier
import glance.GlanceApplier
import glance.GlanceModifier
import glance.GlanceNode
import glance.TextStyle

/** Column. */
@Composable
fun a(modifier: GlanceModifier, verticalAlignment: Int, horizontalAlignment: Int, content: @Composable ColumnScope.() -> Any?) {
    Container(GlanceNode.COLUMN, modifier, horizontalAlignment, verticalAlignment) { ColumnScopeImpl.content() }
}

/** Text. */
@Composable
fun e(text: String, modifier: GlanceModifier? = EmptyModifier.a, style: TextStyle? = null, maxLines: Int = Int.MAX_VALUE) {
    ComposeNode<GlanceNode, GlanceApplier>(
        factory = { GlanceNode(GlanceNode.TEXT) },
        update = {
            set(text) { this.text = it }
            set(modifier ?: EmptyModifier.a) { this.modifier = it }
            set(style) { this.style = it }
            set(maxLines) { this.maxLines = it }
        },
    )
}

/** Spacer. */
@Composable
fun d(modifier: GlanceModifier) {
    ComposeNode<GlanceNode, GlanceApplier>(
        factory = { GlanceNode(GlanceNode.SPACER) },
        update = { set(modifier) { this.modifier = it } },
    )
}
