/*
 * Main dispatcher whose dispatch, delayed resume and dispatch-needed check all fail through
 * missing(). immediate returns the dispatcher itself, and toString includes the cause when one is
 * present.
 */
package app.ui

/**
 * The main dispatcher that is used when [Dispatchers.Main] is not available
 */
class MissingMainDispatcher(
    @JvmField val cause: Throwable?,
    @JvmField val message: String?
) : MainDispatcherBase(), Delay {
    override val immediate: MainDispatcherBase
        get() = this

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = missing()

    override fun dispatch(context: CoroutineContext, block: Runnable) = missing()

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) = missing()

    override fun toString(): String =
        "Dispatchers.Main[missing${if (cause != null) ", cause=$cause" else ""}]"

    /**
     * Without a cause, throwMissingMainDispatcher handles the failure; otherwise an
     * IllegalStateException carries the cause, with the message appended after a period when
     * given.
     */
    fun missing(): Nothing {
        if (cause == null) {
            throwMissingMainDispatcher()
        }
        val suffix = if (message != null) ". $message" else ""
        throw IllegalStateException("Module with the Main dispatcher had failed to initialize$suffix", cause)
    }
}
