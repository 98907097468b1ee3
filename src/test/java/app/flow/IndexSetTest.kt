package app.flow

import org.junit.Assert.assertEquals
import org.junit.Test

class IndexSetTest {

    @Test
    fun arrayFirstThenLowBitsThenHighBits() {
        val set = IndexSet(
            base = 100,
            lowMask = (1L shl 63) or (1L shl 5) or 1L,
            highMask = (1L shl 2) or 1L,
            array = intArrayOf(7, 3, 105),
        )
        // The array comes first, unfiltered. lowMask bit b gives 100+b, and highMask bit b gives
        // 164+b.
        assertEquals(
            listOf(7, 3, 105, 100, 105, 163, 164, 166),
            set.indexSequence().toList(),
        )
    }
}
