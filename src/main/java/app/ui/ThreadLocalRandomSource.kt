/*
 * Supplies random values from the calling thread's ThreadLocalRandom, fetching it on each call
 * instead of holding an instance.
 */
package app.ui

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A [RandomSource] backed by [ThreadLocalRandom].
 */
public class ThreadLocalRandomSource: RandomSource() {

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }
}
