package com.zensatro.livestream.iptv.sport.bean

/** One side of a match. */
class SportTeamBean {
    val name: String = ""
    val image: String = ""
    val score: Int = 0
}
