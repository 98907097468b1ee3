// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Image, padding and sp.
@file:JvmName("w_2")

package f0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import glance.GlanceApplier
import glance.GlanceModifier
import glance.GlanceNode
import glance.ImageProvider
import glance.PaddingDimension
import glance.PaddingModifier
import glance.then

/** Image; contentScale is not used: images are drawn fitCenter. */
@Composable
fun a(provider: ImageProvider, contentDescription: String?, modifier: GlanceModifier, contentScale: Int) {
    ComposeNode<GlanceNode, GlanceApplier>(
        factory = { GlanceNode(GlanceNode.IMAGE) },
        update = {
            set(provider) { this.image = it }
            set(contentDescription) { this.description = it }
            set(modifier) { this.modifier = it }
        },
    )
}

/** paddingDp. */
fun G(dp: Float): PaddingDimension = PaddingDimension(dp, 0)

/** padding; [defaults]: bit 0 start, bit 1 top, bit 3 bottom left at 0 (bit 2, end, is not passed and stays 0). */
fun B(modifier: GlanceModifier, start: Float, top: Float, bottom: Float, defaults: Int): GlanceModifier {
    val none = PaddingDimension(0f, 1)
    return modifier.then(
        PaddingModifier(
            left = none,
            start = PaddingDimension(start, if (defaults and 1 != 0) 1 else 0),
            top = PaddingDimension(top, if (defaults and 2 != 0) 1 else 0),
            right = none,
            end = none,
            bottom = PaddingDimension(bottom, if (defaults and 8 != 0) 1 else 0),
        )
    )
}

/** sp. */
fun u(value: Float): Float = value
