package app.ui

/**
 * A [task job][TaskJob] that produces a result.
 */
interface AsyncLoader<out T> : TaskJob {
    /**
     * Awaits for completion of this value without blocking a thread.
     */
    suspend fun await(): T
}
