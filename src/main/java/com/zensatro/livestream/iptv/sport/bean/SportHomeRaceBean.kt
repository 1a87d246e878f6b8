package com.zensatro.livestream.iptv.sport.bean

/** A match as the sport lists give it (/header gives the banner match). */
class SportHomeRaceBean {
    val matchID: String = ""
    val title: String = ""
    /** 0 not started, 1 live, 2 ended. */
    val status: Int = 0
    val startTime: String = ""
    val projectName: String = ""
    val confrontTeams: List<SportTeamBean>? = null

    /** The sport types shown under the banner (set by the view model). */
    @Transient
    var sportClassifyInfo: List<SportClassifyBean.SportClassifyInfo>? = null

    /** True for a match of the user's focus list. */
    @Transient
    var collectedItem: Boolean = false

    val isCollectedItem: Boolean get() = collectedItem
}
