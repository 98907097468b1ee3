// Stand-in for Jetpack Glance (app widgets with Compose; not served on Maven Central): a plain renderer
// written for this project. Glance's TextStyle.
package S

/** [defaults] is the mask of parameters left at their default: bit 1 size, bit 2 weight, bit 5 decoration. */
class g_2(
    val color: N.a_2,
    fontSize: r.c_2?,
    fontWeight: b_2?,
    textDecoration: c_2?,
    defaults: Int,
) {
    val fontSize: r.c_2? = if (defaults and 2 != 0) null else fontSize
    val fontWeight: b_2? = if (defaults and 4 != 0) null else fontWeight
    val textDecoration: c_2? = if (defaults and 32 != 0) null else textDecoration
}
