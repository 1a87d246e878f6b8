/*
 * Base for random sources: subclasses supply raw ints and fixed-width bit draws, and nextInt
 * builds a uniform value in [from, until) from them. The companion is itself a Random2 that
 * forwards every call to a platform generator, so callers can draw values straight from the class
 * name.
 */
package app.ui

import java.io.Serializable

abstract class Random2 {
    
    abstract fun nextBits(bitCount: Int): Int
    
    abstract fun nextRawInt(): Int

    /**
     * Picks one of three strategies depending on the width of [from, until). Example: nextInt(10,
     * 18) has range 8, a power of two, so it returns 10 plus a nextBits draw.
     */
    open fun nextInt(from: Int, until: Int): Int {
        RandomUtils.checkRange(from, until)
        val range = until - from

        // until - from overflows when the span exceeds Int.MAX_VALUE. Example: from =
        // Int.MIN_VALUE, until = 0 gives Int.MIN_VALUE, which still fits the power-of-two path.
        // Other overflowed spans are negative and go to the else branch.
        if (range > 0 || range == Int.MIN_VALUE) {
            if ((range and -range) == range) {
                val bits = RandomUtils.fastLog2(range)
                return from + nextBits(bits)
            }

            while (true) {
                // The unsigned shift keeps rnd non-negative so that % yields a valid offset.
                val rnd = nextRawInt().ushr(1)
                val n = rnd % range
                // The sum overflows to negative only when rnd lies in the final incomplete block
                // of range values. Such draws are rejected so that every remainder is equally
                // likely.
                if (rnd - n + (range - 1) >= 0) {
                    return from + n
                }
            }
        } else {
            // The span is wider than any positive Int, so raw ints are drawn until one falls
            // inside the bounds.
            while (true) {
                val rnd = nextRawInt()
                if (rnd >= from && rnd < until) {
                    return rnd
                }
            }
        }
    }

    /**
     * Every call is forwarded to the generator returned by PlatformRandom.create(), which is held
     * once in the companion.
     */
    companion object DefaultRandom : Random2(), Serializable {
        /** The default platform random number generator. */
        private val Default: Random2 = PlatformRandom.create()

        override fun nextBits(bitCount: Int): Int =
            Default.nextBits(bitCount)

        override fun nextRawInt(): Int =
            Default.nextRawInt()

        override fun nextInt(from: Int, until: Int): Int =
            Default.nextInt(from, until)
    }
}
