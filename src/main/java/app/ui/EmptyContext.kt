/*
 * Context with no elements: lookups give null, fold returns the initial value untouched, adding a
 * context yields that context, removing a key yields itself, and its hash is zero.
 */
package app.ui

import java.io.Serializable

/**
 * An empty coroutine context.
 */
internal object EmptyContext : CoroutineContext, Serializable {
    override fun <E : Element> get(key: Key<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial

    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun minusKey(key: Key<*>): CoroutineContext = this

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
