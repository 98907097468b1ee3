// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's padding dimension.
package O

/** A padding in dp; bit 0 of [defaults] set means "left at its default", i.e. 0 dp. */
class o_2(dp: Float, defaults: Int) {
    val dp: Float = if (defaults and 1 != 0) 0f else dp
}
