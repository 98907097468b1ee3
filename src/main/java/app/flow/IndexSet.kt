package app.flow

/**
 * Set of indices: explicit values in [array], plus bits of [lowMask] (base + 0..63) and
 * [highMask] (base + 64..127).
 */
class IndexSet(
    val base: Int,
    val lowMask: Long,
    val highMask: Long,
    val array: IntArray?,
)
