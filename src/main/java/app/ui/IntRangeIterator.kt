/*
 * Iterates integers from start toward end by step, ending after end itself is returned; when start
 * lies past end for the step's direction, hasNext is false at once and nextInt throws.
 */
package app.ui

import java.util.NoSuchElementException
import kotlin.collections.IntIterator as IntIteratorBase

class IntRangeIterator(
    start: Int, private val end: Int, private val step: Int
) : IntIteratorBase() {
    private var canContinue: Boolean = if (step > 0) start <= end else start >= end
    /**
     * For example, start 1, end 5 and step 2 yield 1, 3 and 5, then hasNext turns false.
     */
    private var next = if (canContinue) start else end

    override fun hasNext(): Boolean = canContinue
    override fun nextInt(): Int {
        val value = next
        if (value == end) {
            // The last element is returned once, then the iteration ends.
            if (!canContinue) throw NoSuchElementException()
            canContinue = false
        } else {
            next += step
        }
        return value
    }
}
