package app.flow

/**
 * Yields the array entries first, then low-mask bits, then high-mask bits; no sorting or
 * deduplication across the three sources.
 */
internal fun IndexSet.indexSequence(): Sequence<Int> = sequence {
    // 1. Werte aus dem Array
    array?.forEach { yield(it) }

    // 2. Untere Maske: base + 0..63
    if (lowMask != 0L) {
        for (i in 0..63) {
            if ((lowMask and (1L shl i)) != 0L) yield(base + i)
        }
    }

    // 3. Obere Maske: base + 64..127
    if (highMask != 0L) {
        for (i in 0..63) {
            if ((highMask and (1L shl i)) != 0L) yield(base + 64 + i)
        }
    }
}
