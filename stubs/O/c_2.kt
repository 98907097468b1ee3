// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's Alignment.
package O

/** horizontal: 0 start, 1 center, 2 end; vertical: 0 top, 1 center, 2 bottom. */
class c_2(val horizontal: Int, val vertical: Int) {
    companion object {
        /** TopStart. */
        @JvmField val a = c_2(0, 0)
        /** CenterStart. */
        @JvmField val d = c_2(0, 1)
        /** Center. */
        @JvmField val e = c_2(1, 1)
    }
}
