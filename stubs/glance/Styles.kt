// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Text style, colours, images and the LocalContext.
@file:JvmName("Styles")

package glance

import android.content.Context
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** [defaults] is the mask of parameters left at their default: bit 1 size, bit 2 weight, bit 5 decoration. */
class TextStyle(
    val color: ColorProvider,
    fontSize: TextUnit?,
    fontWeight: FontWeight?,
    textDecoration: TextDecoration?,
    defaults: Int,
) {
    val fontSize: TextUnit? = if (defaults and 2 != 0) null else fontSize
    val fontWeight: FontWeight? = if (defaults and 4 != 0) null else fontWeight
    val textDecoration: TextDecoration? = if (defaults and 32 != 0) null else textDecoration
}

/** 400 normal, 500 medium, 700 bold. */
class FontWeight(val value: Int)

/** 2 line-through, 0 none. */
class TextDecoration(val value: Int)

/** A size in sp. */
class TextUnit(val value: Float)

/** ARGB colour for the day and for the night theme. */
class ColorProvider(val day: Int, val night: Int)

/** A drawable resource. */
class ImageProvider(val resId: Int)

object CompositionLocals {
    @JvmField
    val LocalContext: ProvidableCompositionLocal<Context> = staticCompositionLocalOf { error("LocalContext not provided") }
}

/**
 * Gives the ARGB as a plain Int; Compose's Color(Long) gives a Color value.
 */
fun Color(argb: Long): Int = argb.toInt()

fun sp(value: Float): Float = value
