package app.ui

import kotlin.sequences.Sequence as IterableSource

/** Wraps this iterator in a sequence and passes it through [constrainOnce]. */
fun <T> Iterator<T>.asSequence(): IterableSource<T> = object : IterableSource<T> {
    // Every iterator() call returns this same iterator, so the sequence can be traversed only
    // once.
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()

/**
 * Wraps this sequence in a [ConsumableSequence] unless it already is one.
 */
fun <T> IterableSource<T>.constrainOnce(): IterableSource<T> {
    // An existing ConsumableSequence is returned as is, so it is never wrapped twice.
    return when (this) {
        is ConsumableSequence<T> -> this
        else -> ConsumableSequence(this)
    }
}
