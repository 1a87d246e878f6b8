/*
 * A coroutine dispatcher that hands blocks to a DispatchQueue. Dispatch is needed whenever the
 * main immediate dispatcher needs it or the queue says it cannot run now.
 */
package app.ui

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class UiDispatcher : CoroutineDispatcher() {

    private val dispatchQueue = DispatchQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatchQueue.dispatchAndEnqueue(context, block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
            return true
        }
        return !dispatchQueue.canRun()
    }

}
