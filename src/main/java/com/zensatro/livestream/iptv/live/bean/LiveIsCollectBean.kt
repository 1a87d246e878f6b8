package com.zensatro.livestream.iptv.live.bean

/**
 * Answer of LiveCollectApi.isLiveCollected: whether the channel is in the user's live collect list,
 * and the id of that collect entry (what removeLiveCollect takes).
 */
data class LiveIsCollectBean(
    val isCollect: Boolean = false,
    val id: Int = 0
)
