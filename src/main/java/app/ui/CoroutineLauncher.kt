package app.ui

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Points calls made outside any screen's scope: reporting a task done (e.g. 6, an old login)
 * and reading the user's balance.
 */
object CoroutineLauncher {
    private val errors = CoroutineExceptionHandler { _, e -> LogUtil.logError(e) }

    /** Reports task [taskId] done for the logged-in user, with the device token. */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun reportLogin(taskId: Int, token: String) {
        GlobalScope.launch(Dispatchers.IO + errors) {
            val body = AppUtils.toJsonBody(mapOf("id" to taskId, "token" to token))
            val response = AppUtils.jfApi.reportPoints(body)
            LogUtil.d("CoroutineLauncher", "report task $taskId: ${response.code} ${response.msg}")
        }
    }

    /** Gives the user's points balance to [callback] on the main thread (nothing on failure). */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun request(callback: (Int) -> Unit) {
        GlobalScope.launch(Dispatchers.Main + errors) {
            val response = withContext(Dispatchers.IO) { AppUtils.jfApi.getMinePoints() }
            if (response.isSuccess && response.data != null) {
                callback(response.data.points)
            }
        }
    }
}
