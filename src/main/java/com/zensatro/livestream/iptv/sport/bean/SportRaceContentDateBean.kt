package com.zensatro.livestream.iptv.sport.bean

/** /sport/v1/getMatchListByDate: the matches of one day. */
class SportRaceContentDateBean {
    val date: String = ""
    val matchList: List<SportHomeRaceBean>? = null
}
