/*
 * A continuation whose context always carries ResumeMarker. On resume, it first restores and
 * clears any thread context saved in its ThreadLocal. It then updates the thread context for the
 * wrapped continuation's context, resumes that continuation, and restores the context afterwards.
 */
package app.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ThreadLocalContinuation<T>(
	context: CoroutineContext,
	completion: Continuation<T>
) : ResumableContinuation<T>(
	if (context[ResumeMarker] == null) context + ResumeMarker else context,
	completion
) {
	/**
	 * Holds a per-thread pair of a context and its saved state; null means nothing is pending.
	 */
	private val threadLocalContext = ThreadLocal<Pair<CoroutineContext, Any?>?>()

	/** Returns `true` if the context was actually cleared. */
	fun clearContextIfSet(): Boolean {
		if (threadLocalContext.get() == null) return false
		threadLocalContext.set(null)
		return true
	}

	fun setThreadLocalContext(context: CoroutineContext, value: Any?) {
		threadLocalContext.set(context to value)
	}

	override fun handleResume(resumeState: Any?) {
		getThreadLocalContext()?.let { (savedContext, savedValue) ->
			ThreadContext.restoreThreadContext(savedContext, savedValue)
			threadLocalContext.set(null)
		}
		val result = recoverResult(resumeState, continuation)
		val cont = continuation
		val context = cont.context
		val threadState = ThreadContext.updateThreadContext(context, null)
		// 有线程上下文需要恢复时，查找对应的未分发协程
		val undispatched = if (threadState !== ThreadContext.NO_STATE) {
			undispatchedCompletionOf(cont, context, threadState)
		} else {
			null
		}
		try {
			continuation.resumeWith(result)
		} finally {
			// The context is restored here only when no completion was found or that completion
			// still held a saved context, which it clears.
			if (undispatched == null || undispatched.clearContextIfSet()) {
				ThreadContext.restoreThreadContext(context, threadState)
			}
		}
	}

	private fun getThreadLocalContext() = threadLocalContext.get()
}
