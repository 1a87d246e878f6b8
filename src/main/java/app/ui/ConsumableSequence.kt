package app.ui

import kotlin.sequences.Sequence as IterableSource
import java.util.concurrent.atomic.AtomicReference

/**
 * A sequence wrapper that ensures the sequence can be iterated over only once,
 * otherwise, an [IllegalStateException] will be thrown.
 */
class ConsumableSequence<T>(sequence: IterableSource<T>) : IterableSource<T> {
    @JvmField
    val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        // getAndSet(null) gives the source to exactly one caller, even across threads; every later
        // call throws.
        val sequence = sequenceRef.getAndSet(null)
            ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}
