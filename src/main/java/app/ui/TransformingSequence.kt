/*
 * A lazy sequence that applies transformer to each element as it is pulled; each iterator() call
 * starts a fresh pass over the source.
 */
package app.ui

import kotlin.sequences.Sequence as IterableSource

class TransformingSequence<T, R>(private val sequence: IterableSource<T>, private val transformer: Function1<T, R>) : IterableSource<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()

        override fun next(): R {
            return transformer.invoke(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
