package app.ui

import com.tv.core.net.TGNetManager
import com.zensatro.livestream.iptv.common.bean.VodInfoData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * VOD line rules: which lines are VIP lines, and sending the watch history (fire and forget,
 * so it also goes out while the player closes).
 */
object LineHelper {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun isVipLine(video: VodInfoData.Videos?): Boolean = video?.isVip == true

    @JvmStatic
    fun reportHistory(body: RequestBody) {
        scope.launch {
            try {
                TGNetManager.getInstance().create(VodApi::class.java).reportHistory(body)
            } catch (e: Exception) {
                LogUtil.e("report history failed: " + e.message)
            }
        }
    }
}
