package com.zensatro.livestream.iptv.sport.bean

import java.io.Serializable

/**
 * 有效日期: the dates (yyyy-MM-dd) that have matches.
 */
data class SportRaceFilterDateBean(
    var dateList: List<String>? = null,
) : Serializable
