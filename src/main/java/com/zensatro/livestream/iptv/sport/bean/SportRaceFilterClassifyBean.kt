package com.zensatro.livestream.iptv.sport.bean

import java.io.Serializable

/**
 * 赛事筛选: the competitions of one project.
 */
data class SportRaceFilterClassifyBean(
    var competitionList: List<SportRaceFilterInfo>? = null,
) : Serializable {

    data class SportRaceFilterInfo(
        var id: String = "",
        var name: String = "",
        var isSelected: Boolean = false,
    ) : Serializable
}
