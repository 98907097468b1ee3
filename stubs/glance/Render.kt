// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Turns the node tree into nested RemoteViews from the glance_*.xml layouts.
package glance

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import de.valrorel.handy.R
import kotlin.math.roundToInt

/** [receiver] gets the callback clicks (null: callback clicks stay dead). */
internal class Renderer(private val context: Context, private val appWidgetId: Int, private val receiver: ComponentName?) {
    private val config = context.resources.configuration
    private val night = config.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    private val rtl = config.layoutDirection == View.LAYOUT_DIRECTION_RTL
    private val density = context.resources.displayMetrics.density
    private var clicks = 0

    fun render(root: GlanceNode): RemoteViews = views(root, parent = -1, last = true)

    private fun views(node: GlanceNode, parent: Int, last: Boolean): RemoteViews {
        val (layout, id) = when (node.kind) {
            GlanceNode.BOX -> R.layout.glance_box to R.id.glance_root
            GlanceNode.ROW -> R.layout.glance_row to R.id.glance_root
            // A list becomes a plain column holding all its items, unlike Glance, which draws it
            // as a scrolling list view.
            GlanceNode.COLUMN, GlanceNode.LIST -> R.layout.glance_column to R.id.glance_root
            GlanceNode.TEXT -> R.layout.glance_text to R.id.glance_text
            GlanceNode.IMAGE -> R.layout.glance_image to R.id.glance_image
            else -> R.layout.glance_spacer to R.id.glance_spacer
        }
        val views = RemoteViews(context.packageName, layout)
        when (node.kind) {
            GlanceNode.TEXT -> text(views, id, node)
            GlanceNode.IMAGE -> {
                node.image?.let { views.setImageViewResource(id, it.resId) }
                views.setContentDescription(id, node.description)
            }
            GlanceNode.SPACER -> {}
            else -> {
                views.setInt(id, "setGravity", gravity(node.horizontal, node.vertical))
                // A host that reapplies onto the old view would otherwise keep the old children.
                views.removeAllViews(id)
                node.children.forEachIndexed { i, child ->
                    views.addView(id, views(child, node.kind, i == node.children.lastIndex))
                }
            }
        }
        modifiers(views, id, node.modifier, parent, last)
        return views
    }

    private fun text(views: RemoteViews, id: Int, node: GlanceNode) {
        val style = node.style
        val text = SpannableString(node.text)
        fun span(what: Any) = text.setSpan(what, 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val weight = style?.fontWeight?.value ?: 400
        if (weight >= 600) span(StyleSpan(Typeface.BOLD)) else if (weight >= 500) span(TypefaceSpan("sans-serif-medium"))
        val decoration = style?.textDecoration?.value ?: 0
        if (decoration and 2 != 0) span(StrikethroughSpan())
        views.setTextViewText(id, text)
        if (style != null) views.setTextColor(id, pick(style.color))
        style?.fontSize?.let { views.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_SP, it.value) }
        if (node.maxLines in 1 until Int.MAX_VALUE) views.setInt(id, "setMaxLines", node.maxLines)
    }

    private fun modifiers(views: RemoteViews, id: Int, modifier: GlanceModifier, parent: Int, last: Boolean) {
        var width: Dimension? = null
        var height: Dimension? = null
        var left = 0f
        var top = 0f
        var right = 0f
        var bottom = 0f
        for (m in modifier.elements()) when (m) {
            is WidthModifier -> width = m.width
            is HeightModifier -> height = m.height
            is PaddingModifier -> {
                left += m.left.dp + if (rtl) m.end.dp else m.start.dp
                right += m.right.dp + if (rtl) m.start.dp else m.end.dp
                top += m.top.dp
                bottom += m.bottom.dp
            }
            is BackgroundModifier -> views.setInt(id, "setBackgroundColor", pick(m.color))
            is CornerRadiusModifier -> if (Build.VERSION.SDK_INT >= 31) {
                (m.radius as? DimensionDp)?.let { views.setViewOutlinePreferredRadius(id, it.value, TypedValue.COMPLEX_UNIT_DIP) }
            }
            is ClipModifier -> if (Build.VERSION.SDK_INT >= 31) views.setBoolean(id, "setClipToOutline", true)
            is ActionModifier -> pendingIntent(m.action)?.let { views.setOnClickPendingIntent(id, it) }
        }
        if (left != 0f || top != 0f || right != 0f || bottom != 0f) {
            views.setViewPadding(id, px(left), px(top), px(right), px(bottom))
        }
        // Layout sizes need API 31; the outermost view is sized by the host. Without weights, a
        // "fill" that is not the last child of its row (column) only wraps, leaving room for the rest.
        if (parent == -1 || Build.VERSION.SDK_INT < 31) return
        // Reached only on API 31 and up. Below that, sizes stay as the layout files set them,
        // unlike Glance, which picks a layout made for each size kind.
        width?.let { size(it, parent == GlanceNode.ROW && !last) { v, u -> views.setViewLayoutWidth(id, v, u) } }
        height?.let {
            val vertical = parent == GlanceNode.COLUMN || parent == GlanceNode.LIST
            size(it, vertical && !last) { v, u -> views.setViewLayoutHeight(id, v, u) }
        }
    }

    private inline fun size(d: Dimension, fillWraps: Boolean, set: (Float, Int) -> Unit) = when (d) {
        is DimensionDp -> set(d.value, TypedValue.COMPLEX_UNIT_DIP)
        is DimensionFill -> set(
            (if (fillWraps) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT).toFloat(),
            TypedValue.COMPLEX_UNIT_PX,
        )
        is DimensionWrap -> set(ViewGroup.LayoutParams.WRAP_CONTENT.toFloat(), TypedValue.COMPLEX_UNIT_PX)
    }

    private fun pendingIntent(action: Action): PendingIntent? {
        val code = (appWidgetId shl 12) + clicks++
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        return when (action) {
            is StartActivityIntentAction -> PendingIntent.getActivity(
                context, code, Intent(action.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).extras(action.parameters), flags,
            )
            is StartActivityAction -> context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                PendingIntent.getActivity(context, code, it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).extras(action.parameters), flags)
            }
            is RunCallbackAction -> receiver?.let {
                val intent = Intent(ACTION_TRIGGER_LAMBDA).setComponent(it)
                    .putExtra(EXTRA_ACTION_KEY, ActionRunner.encode(action))
                    .putExtra(EXTRA_APPWIDGET_ID, appWidgetId)
                PendingIntent.getBroadcast(context, code, intent, flags)
            }
            else -> null
        }
    }

    private fun Intent.extras(parameters: ActionParameters): Intent = apply {
        parameters.map.forEach { (key, value) -> putExtra(key.name, value as String) }
    }

    private fun pick(color: ColorProvider) = if (night) color.night else color.day

    private fun px(dp: Float) = (dp * density).roundToInt()

    private fun gravity(horizontal: Int, vertical: Int): Int =
        when (horizontal) { 1 -> Gravity.CENTER_HORIZONTAL; 2 -> Gravity.END; else -> Gravity.START } or
            when (vertical) { 1 -> Gravity.CENTER_VERTICAL; 2 -> Gravity.BOTTOM; else -> Gravity.TOP }

    companion object {
        const val ACTION_TRIGGER_LAMBDA = "ACTION_TRIGGER_LAMBDA"
        const val EXTRA_ACTION_KEY = "EXTRA_ACTION_KEY"
        const val EXTRA_APPWIDGET_ID = "EXTRA_APPWIDGET_ID"
    }
}
