package com.zensatro.livestream.iptv.sport.bean

/** /sport/v1/detail/{id}: a match with its stream (url empty when it has none) and focus state. */
class SportVideoDetailBean {
    val matchID: String = ""
    val title: String = ""
    val status: Int = 0
    val startTime: String = ""
    val url: String? = null
    val isFocus: Boolean = false
    val confrontTeams: List<SportTeamBean>? = null
}
