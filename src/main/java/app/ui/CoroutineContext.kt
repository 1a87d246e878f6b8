/*
 * Defines a keyed set of elements in which each single Element is itself a one-item context.
 * Contexts are combined with plus, which folds the right side into the left using minusKey and
 * get, and which relies on EmptyContext, CombinedContext and the ContinuationInterceptor key.
 */
package app.ui

interface CoroutineContext {
    interface Element : CoroutineContext {
        val key: Key<*>

        override operator fun <E : Element> get(key: Key<E>): E? {
            @Suppress("UNCHECKED_CAST")
            return if (this.key == key) this as E else null
        }
        
        override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(initial, this)

        override fun minusKey(key: Key<*>): CoroutineContext = if (this.key == key) EmptyContext else this
    }

    interface Key<E : Element>

    operator fun <E: Element> get(key: Key<E>): E?
    fun <R> fold(initial: R, operation: (R, Element) -> R): R
    /**
     * Elements from the right replace same-keyed ones on the left, and any interceptor is kept as
     * the last, outermost element: (A, I) + B gives Combined(Combined(A, B), I).
     */
    operator fun plus(context: CoroutineContext): CoroutineContext {
        if (context !== EmptyContext) {
            return context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                if (removed === EmptyContext) element else {
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) CombinedContext(removed, element) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyContext) CombinedContext(element, interceptor) else
                            CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }
        return this
    }

    fun minusKey(key: Key<*>): CoroutineContext
}
