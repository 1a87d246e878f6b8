/*
 * Coroutine type whose await suspends for the result and casts it to T.
 */
package app.ui

open class BufferedFlow<T>(context: ExecutionContext, active: Boolean) : BaseCoroutine<T>(context, true, active), AsyncLoader<T> {

    override suspend fun await(): T = awaitResult() as T
}
