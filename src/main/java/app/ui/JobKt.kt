/*
 * Helpers that create a task job, cancel the job held in a task context, and throw its
 * cancellation exception once that job is no longer active.
 */
package app.ui

import java.util.concurrent.CancellationException

/** 创建一个以 [parent] 为父任务的新任务。 */
fun Job(parent: TaskJob? = null): ReportJob = TaskJobImpl(parent)

/** 取消 [context] 中的任务；上下文中没有任务时不做任何事。 */
fun cancel(context: TaskContext, cause: CancellationException? = null) {
    context.get(TaskJob.Key)?.cancel(cause)
}

/** [context] 中有任务且该任务已不再活跃时，抛出其取消异常。 */
fun ensureActive(context: TaskContext) {
    val job = context.get(TaskJob.Key)
    if (job != null) {
        ensureActive(job)
    }
}

/** [job] 已不再活跃时抛出其取消异常。 */
fun ensureActive(job: TaskJob) {
    if (!job.isActive) throw job.getCancellationException()
}
