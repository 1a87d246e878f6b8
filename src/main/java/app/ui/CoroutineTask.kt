/*
 * Coroutine whose body is created without running and starts only when onStart runs.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.createCoroutine

private class CoroutineTask (
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) : AbstractCoroutine(context, false) {
    /**
     * This object is both the body's receiver scope and its completion.
     */
    private val coroutine = block.createCoroutine(this, this)

    override fun onStart() {
        coroutine.startCoroutineSafely(this)
    }
}
