package app.ui

import com.google.gson.JsonObject
import com.tv.core.net.BaseResponse
import com.tv.core.net.TGNetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.http.GET

/**
 * Short requests the screens start and forget, answered on the main thread.
 */
object CoroutineLauncher {

    private interface MinePointsApi {
        @GET("/user/v1/mine_points")
        suspend fun getMinePoints(): BaseResponse<JsonObject>
    }

    private val scope = MainScope()

    /** The logged-in user's points; nothing is called back when the request fails. */
    fun request(callback: (Int) -> Unit) {
        scope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    TGNetManager.getInstance().create(MinePointsApi::class.java).getMinePoints()
                }
                if (result.isSuccess) {
                    callback(result.data?.get("points")?.asInt ?: 0)
                }
            } catch (e: Exception) {
                LogUtil.e("CoroutineLauncher", "points: $e")
            }
        }
    }
}
