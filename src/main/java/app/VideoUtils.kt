package app

import com.zensatro.livestream.iptv.common.bean.VodInfoData

/** Checks on VOD lines. */
object VideoUtils {
    /** A line without a stream address, or one that failed, cannot be played. */
    @JvmStatic
    fun isInvalid(video: VodInfoData.Videos?): Boolean =
        video == null || video.purl.isNullOrEmpty() || video.isPlayError
}
