package com.zensatro.livestream.iptv.sport.bean

/** /sport/v1/effectiveTime: the days (yyyy-MM-dd) that have matches. */
class SportRaceFilterDateBean {
    val dateList: List<String>? = null
}
