// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. The node tree the composables build, and its Applier.
package glance

import androidx.compose.runtime.AbstractApplier

internal class GlanceNode(val kind: Int) {
    var modifier: GlanceModifier = GlanceModifier
    var horizontal = 0
    var vertical = 0
    var text = ""
    var style: TextStyle? = null
    var maxLines = Int.MAX_VALUE
    var image: ImageProvider? = null
    var description: String? = null
    val children = ArrayList<GlanceNode>()

    companion object {
        const val BOX = 0
        const val COLUMN = 1
        const val ROW = 2
        const val LIST = 3
        const val TEXT = 4
        const val IMAGE = 5
        const val SPACER = 6
    }
}

internal class GlanceApplier(root: GlanceNode) : AbstractApplier<GlanceNode>(root) {
    override fun insertTopDown(index: Int, instance: GlanceNode) {
        current.children.add(index, instance)
    }

    override fun insertBottomUp(index: Int, instance: GlanceNode) {}

    override fun remove(index: Int, count: Int) {
        current.children.remove(index, count)
    }

    override fun move(from: Int, to: Int, count: Int) {
        current.children.move(from, to, count)
    }

    override fun onClear() {
        root.children.clear()
    }
}
