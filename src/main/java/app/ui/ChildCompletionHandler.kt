/*
 * Job node that passes a child's cancellation cause to job and, once cancelled, hands job to
 * childJob.
 */
package app.ui

internal class ChildCompletionHandler(
    @JvmField val childJob: ResultListener
) : JobNode(), ChildHandle {
    override fun childCancelled(cause: Throwable): Boolean = job.handleChildCancellation(cause)

    override fun onCancelled(cause: Throwable?) {
        childJob.onResult(job)
    }
}
