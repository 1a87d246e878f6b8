package com.zensatro.livestream.iptv.user.bean

/**
 * One decoder choice: its label, a tag shown beside it (e.g. the default mark) and the decoder
 * number stored for it.
 */
data class VideoDecodeData(val name: String, val tag: String, val decodeType: Int) {
    var isSelected: Boolean = false
}
