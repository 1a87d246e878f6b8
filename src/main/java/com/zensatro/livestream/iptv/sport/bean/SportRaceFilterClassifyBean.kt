package com.zensatro.livestream.iptv.sport.bean

/** /sport/v1/competition: the competitions of a sport type. */
class SportRaceFilterClassifyBean {
    val competitionList: List<SportRaceFilterInfo>? = null

    class SportRaceFilterInfo {
        val id: String = ""
        val name: String = ""
        @Transient
        var isSelected: Boolean = false
    }
}
