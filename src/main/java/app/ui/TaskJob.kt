/*
 * Declares a job-like coroutine context element, found through its Key companion. It can be
 * started, cancelled with an optional cause, report whether it is active, attach children and
 * register completion handlers.
 */
package app.ui

import java.util.concurrent.CancellationException

internal interface TaskJob : CoroutineContext.Element {
    public companion object Key : CoroutineContext.Key<TaskJob>

    public fun start(): Boolean

    public fun cancel(cause: CancellationException? = null)

    public val cancellationException: CancellationException

    public val isActive: Boolean

    public fun attachChild(child: ResultListener): ChildHandle
    public fun invokeOnCompletion(
        onCancelling: Boolean = false,
        invokeImmediately: Boolean = true,
        handler: CompletionHandler
    ): Disposable
}
