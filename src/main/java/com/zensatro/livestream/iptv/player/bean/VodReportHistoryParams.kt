package com.zensatro.livestream.iptv.player.bean

/**
 * Body of the VOD watch-history report; positions and duration in seconds.
 */
data class VodReportHistoryParams(
    val eid: Long,
    val episodeId: Long,
    val vid: Long,
    val lastPlayLineId: Long,
    val lastPlayPosition: Long,
    val duration: Long,
    val playNum: Int,
    val pic: String,
    val chname: String,
    val title: String
)
