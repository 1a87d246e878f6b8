package com.zensatro.livestream.iptv.sport.bean

import java.io.Serializable

/**
 * 视频详情 of one match: its stream and the two teams (index 0 home, 1 away).
 */
data class SportVideoDetailBean(
    val matchID: String = "",
    val title: String = "",
    val status: Int = 0,
    val url: String? = null,
    val confrontTeams: List<ConfrontTeam>? = null,
) : Serializable {

    data class ConfrontTeam(
        val name: String = "",
        val image: String = "",
        val score: Int = 0,
    ) : Serializable
}
