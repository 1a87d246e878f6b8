/*
 * Event loop bound to one thread. Delayed resumes go to the shared DelayExecutors scheduler, and
 * wakeUp calls beforeUnpark before unparking that thread.
 */
package app.ui

import java.util.concurrent.locks.LockSupport

internal abstract class ThreadEventLoop : EventLoopBase() {
    protected abstract val thread: Thread

    open fun scheduleResumeAfterDelay(timeMillis: Long, continuation: DelayTasks.ResumeTask) {
        DelayExecutors.instance.schedule(timeMillis,continuation)
    }

    // Unparks the loop's thread unless it is the calling thread.
    protected fun wakeUp() {
        val thread = thread
        if (Thread.currentThread() !== thread) {
            beforeUnpark()
            LockSupport.unpark(thread)
        }
    }
}
