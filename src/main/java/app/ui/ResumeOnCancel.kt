/*
 * Job handler that resumes its continuation with the job's final state. If that state is
 * CompletedExceptionally the continuation gets its cause as an exception; otherwise it gets the
 * unboxed value.
 */
package app.ui

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class ResumeOnCancel<T : Any?>(
    val continuation: CancellableContinuationImpl<T>,
) : JobDisposable() {

    /**
     * Every invocation takes the same path; the cause is not used.
     */
    override fun invoke(cause: Throwable?) {
        onCancelled(cause)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCancelled(cause: Throwable?) {
        val v = job.state
        if (v is CompletedExceptionally) continuation.resumeWithException(v.cause)
        else continuation.resume(v.unboxState() as T)
    }
}
