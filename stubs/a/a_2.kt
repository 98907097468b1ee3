// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Box, fillMaxWidth, the colour and the action parameters.
@file:JvmName("a_2")

package a

import androidx.compose.runtime.Composable
import glance.ActionParameterKey
import glance.ActionParameterPair
import glance.ActionParameters
import glance.Alignment
import glance.Container
import glance.DimensionFill
import glance.EmptyModifier
import glance.GlanceModifier
import glance.GlanceNode
import glance.WidthModifier
import glance.then

/** Box. */
@Composable
fun a(
    modifier: GlanceModifier = EmptyModifier.a,
    contentAlignment: Alignment? = Alignment.a,
    content: @Composable () -> Any?,
) {
    val alignment = contentAlignment ?: Alignment.a
    Container(GlanceNode.BOX, modifier, alignment.horizontal, alignment.vertical, content)
}

/** fillMaxWidth. */
fun q(modifier: GlanceModifier): GlanceModifier = modifier.then(WidthModifier(DimensionFill.a))

/** color. */
fun b(argb: Long): Int = argb.toInt()

/** actionParametersOf. */
fun G(vararg pairs: ActionParameterPair): ActionParameters =
    ActionParameters(LinkedHashMap<ActionParameterKey, Any>().apply { pairs.forEach { put(it.key, it.value) } })
