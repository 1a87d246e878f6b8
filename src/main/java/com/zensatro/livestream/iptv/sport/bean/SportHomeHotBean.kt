package com.zensatro.livestream.iptv.sport.bean

import java.io.Serializable

/**
 * A list of matches (hot matches, or the user's followed matches).
 */
data class SportHomeHotBean(
    var matchItemList: MutableList<SportHomeRaceBean>? = null,
) : Serializable
