/*
 * TaskJob that also receives a TaskResult through onResult.
 */
package app.ui

/**
 * 结果监听器
 */
interface ResultListener : TaskJob {
    fun onResult(result: TaskResult)
}
