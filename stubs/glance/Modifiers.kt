// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Modifiers, sizes, alignment and the layout scopes.
@file:JvmName("Modifiers")

package glance

/** A chain of modifier elements; the companion is the empty modifier. */
interface GlanceModifier {
    /** [other] after this one. */
    fun then(other: GlanceModifier): GlanceModifier = if (other === GlanceModifier) this else CombinedModifier(this, other)

    companion object : GlanceModifier {
        override fun then(other: GlanceModifier): GlanceModifier = other
    }
}

internal class CombinedModifier(val outer: GlanceModifier, val inner: GlanceModifier) : GlanceModifier

/** The elements of a chain, outermost first. */
internal fun GlanceModifier.elements(): List<GlanceModifier> = when (this) {
    GlanceModifier -> emptyList()
    is CombinedModifier -> outer.elements() + inner.elements()
    else -> listOf(this)
}

/** A size in dp ([DimensionDp]), fill ([DimensionFill]) or wrap ([DimensionWrap]). */
sealed class Dimension

class DimensionDp(val value: Float) : Dimension()

object DimensionFill : Dimension()

object DimensionWrap : Dimension()

class WidthModifier(val width: Dimension) : GlanceModifier

class HeightModifier(val height: Dimension) : GlanceModifier

/** A padding in dp; bit 0 of [defaults] set means "left at its default", i.e. 0 dp. */
class PaddingDimension(dp: Float, defaults: Int) {
    val dp: Float = if (defaults and 1 != 0) 0f else dp
}

class PaddingModifier(
    val left: PaddingDimension,
    val start: PaddingDimension,
    val top: PaddingDimension,
    val right: PaddingDimension,
    val end: PaddingDimension,
    val bottom: PaddingDimension,
) : GlanceModifier

class BackgroundModifier(val color: ColorProvider) : GlanceModifier

class CornerRadiusModifier(val radius: Dimension) : GlanceModifier

/** Clip to the outline. */
object ClipModifier : GlanceModifier

internal class ActionModifier(val action: Action) : GlanceModifier

/** horizontal: 0 start, 1 center, 2 end; vertical: 0 top, 1 center, 2 bottom. */
class Alignment(val horizontal: Int, val vertical: Int) {
    /**
     * Only three alignments exist here; Glance's companion also has the other six, such as
     * BottomEnd.
     */
    companion object {
        @JvmField val TopStart = Alignment(0, 0)
        @JvmField val CenterStart = Alignment(0, 1)
        @JvmField val Center = Alignment(1, 1)
    }
}

interface ColumnScope

interface RowScope

fun fillMaxWidth(modifier: GlanceModifier): GlanceModifier = modifier.then(WidthModifier(DimensionFill))

fun paddingDimension(dp: Float): PaddingDimension = PaddingDimension(dp, 0)

/** [defaults]: bit 0 start, bit 1 top, bit 3 bottom left at 0 (bit 2, end, is not passed and stays 0). */
fun padding(modifier: GlanceModifier, start: Float, top: Float, bottom: Float, defaults: Int): GlanceModifier {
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
