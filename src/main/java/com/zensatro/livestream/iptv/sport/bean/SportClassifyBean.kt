package com.zensatro.livestream.iptv.sport.bean

import java.io.Serializable

/**
 * 赛事分类 (sport projects shown on the banner).
 */
data class SportClassifyBean(
    var projectList: List<SportClassifyInfo>? = null,
) : Serializable {

    /**
     * icon is shown unfocused, selectedIcon focused; background is handed to the project page.
     */
    data class SportClassifyInfo(
        var id: String = "",
        var name: String = "",
        var icon: String = "",
        var selectedIcon: String = "",
        var background: String = "",
    ) : Serializable
}
