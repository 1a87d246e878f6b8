package com.zensatro.livestream.iptv.common.bean

/**
 * One cell of the episode picker: a single episode (startIndex == endIndex) or a range of
 * episodes; [position] is its index in its row.
 */
class VodFastEpisodeData(
    var startIndex: Int,
    var endIndex: Int,
    var position: Int,
    var isLastOne: Boolean
) {
    var isSelected: Boolean = false
}
