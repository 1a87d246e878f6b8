package shared

import com.zensatro.livestream.iptv.common.bean.VodInfoData

/**
 * Which stream URLs must be signed before playing: VIP lines not signed yet.
 */
object VodUrlHelper {
    @JvmStatic
    fun needSign(video: VodInfoData.Videos): Boolean {
        val url = video.purl ?: return false
        return video.isVip && url.isNotEmpty() && !url.contains("sign=")
    }
}
