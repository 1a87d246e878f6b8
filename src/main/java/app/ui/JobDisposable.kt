/*
 * A completion handler that disposes itself by removing itself from job; job must be assigned
 * before dispose or toString, or lateinit throws.
 */
package app.ui

abstract class JobDisposable : JobCompletionHandler(), Disposable, Releasable {
    /**
     * 任务句柄
     */
    lateinit var job: JobNode

    override val isReleased: Boolean get() = true

    override val handle: Handle? get() = null
    override fun dispose() { job.removeNode(this) }

    override fun toString(): String = "${classSimpleName(this)}@${hexAddress(this)}[job@${hexAddress(job)}]"
}
