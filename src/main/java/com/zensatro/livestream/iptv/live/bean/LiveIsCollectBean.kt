package com.zensatro.livestream.iptv.live.bean

import java.io.Serializable

/**
 * Whether a live channel is in the user's collect list; id is the collect record removal takes.
 */
data class LiveIsCollectBean(
    var id: Int = 0,
    var isCollect: Boolean = false,
) : Serializable
