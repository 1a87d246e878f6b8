/*
 * Builds a blocking event scheduler bound to whichever thread calls createScheduler.
 */
package app.ui

/**
 * 封装类，用于创建基于当前线程的 Scheduler
 */
object ThreadSchedulerHolder {
    /**
     * 创建一个基于当前线程的 Scheduler
     */
    fun createScheduler(): EventScheduler {
        return BlockingEventScheduler(Thread.currentThread())
    }
}
