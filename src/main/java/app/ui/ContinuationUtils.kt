/*
 * Resumes a continuation in one of three ways: by dispatching it, by queuing it on the thread's
 * unconfined event loop, or by running it inline. It also lets a continuation yield to queued
 * unconfined work. Inline runs are bracketed by the loop's use count, then drain queued unconfined
 * tasks until none remain. Failures in that inline work go to handleFatalException and are not
 * rethrown.
 */
package app.ui

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

public val undefinedMarker: Symbol = Symbol("UNDEFINED")

@JvmField
internal val reusableClaimedMarker: Symbol = Symbol("REUSABLE_CLAIMED")

/**
 * Same as [resumeWith] but in the more optimized way if possible.
 */
internal fun <T> Continuation<T>.resumeCancellableWith(
    result: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    // Only a DispatchedContinuation takes the optimized path; any other continuation is resumed
    // directly.
    if (this is DispatchedContinuation) {
        val state = result.toState(onCancellation)
        // State and mode are stored before dispatch so the dispatched run reads them.
        if (dispatcher.isDispatchNeeded(context)) {
            _state = state
            resumeMode = 1 // cancellable resume mode
            dispatcher.dispatch(context, this)
        } else {
            val eventLoop = ThreadLocalEventLoop.eventLoop
            if (eventLoop.isUnconfinedLoopActive) {
                // An unconfined loop is already running on this thread: queue instead of nesting
                _state = state
                resumeMode = 1
                eventLoop.dispatchUnconfined(this)
            } else {
                // Incremented before the inline run and decremented in finally, so the count stays
                // balanced even if resuming throws.
                eventLoop.incrementUseCount(true)
                try {
                    val job = context[Job]
                    // If the job is no longer active, the continuation resumes with the job's
                    // cancellation exception instead of the result, and the computed state goes to
                    // cancelCompletedResult.
                    val cancelled = if (job != null && !job.isActive) {
                        val exception: CancellationException = job.getCancellationException()
                        cancelCompletedResult(state, exception)
                        resumeWith(Result.failure(exception))
                        true
                    } else {
                        false
                    }
                    if (!cancelled) {
                        val delegate = continuation
                        val element = countOrElement
                        val delegateContext = delegate.context
                        // The delegate's thread context elements are installed for the inline
                        // resume and restored afterwards.
                        val oldValue = updateThreadContext(delegateContext, element)
                        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                            delegate.updateUndispatchedCompletion(delegateContext, oldValue)
                        } else {
                            null
                        }
                        try {
                            continuation.resumeWith(result)
                        } finally {
                            // Restored when there is no undispatched completion, or when
                            // clearThreadContext reports the context should be cleared.
                            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                                restoreThreadContext(delegateContext, oldValue)
                            }
                        }
                    }
                    // Run the tasks queued while resuming
                    while (eventLoop.processUnconfinedEvent()) {
                    }
                } catch (e: Throwable) {
                    // Any throwable from the resume or from queued tasks is handed here, not
                    // propagated to the caller.
                    handleFatalException(e, null)
                } finally {
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    } else {
        resumeWith(result)
    }
}

/**
 * Returns true only when it queued itself on an already active unconfined loop. It returns false
 * when the queue is empty, since there is nothing to yield to, and also after running itself and
 * the queue inline.
 */
internal fun DispatchedContinuation<Unit>.yieldUndispatched(): Boolean {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    if (eventLoop.isUnconfinedQueueEmpty) return false
    return if (eventLoop.isUnconfinedLoopActive) {
        _state = Unit
        resumeMode = 1
        eventLoop.dispatchUnconfined(this)
        true
    } else {
        eventLoop.incrementUseCount(true)
        try {
            // Runs this continuation, then drains the tasks queued on the loop.
            run()
            while (eventLoop.processUnconfinedEvent()) {
            }
        } catch (e: Throwable) {
            handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(true)
        }
        false
    }
}
