package com.zensatro.livestream.iptv.sport.bean

import java.io.Serializable

/**
 * The matches of one date (for a project and competition).
 */
data class SportRaceContentDateBean(
    var date: String = "",
    var matchItemList: MutableList<SportHomeRaceBean>? = null,
) : Serializable
