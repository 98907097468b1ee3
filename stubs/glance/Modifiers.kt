// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Modifiers, sizes, alignment and the layout scopes.
package glance

typealias GlanceModifier = G.m_2
typealias EmptyModifier = G.k_2

internal fun GlanceModifier.then(other: GlanceModifier): GlanceModifier = d(other)

internal class CombinedModifier(val outer: GlanceModifier, val inner: GlanceModifier) : GlanceModifier

/** The elements of a chain, outermost first. */
internal fun GlanceModifier.elements(): List<GlanceModifier> = when (this) {
    EmptyModifier.a -> emptyList()
    is CombinedModifier -> outer.elements() + inner.elements()
    else -> listOf(this)
}

typealias Dimension = T.Dimension
typealias DimensionDp = T.c_2
typealias DimensionFill = T.d_2
typealias DimensionWrap = T.e_2

typealias WidthModifier = O.u_2
typealias HeightModifier = O.n_2
typealias PaddingDimension = O.o_2
typealias PaddingModifier = O.p_2
typealias BackgroundModifier = G.c_2
typealias CornerRadiusModifier = I.B
typealias ClipModifier = I.c_2
internal class ActionModifier(val action: Action) : GlanceModifier

typealias Alignment = O.c_2

typealias ColumnScope = O.h_2
typealias RowScope = O.r_2
