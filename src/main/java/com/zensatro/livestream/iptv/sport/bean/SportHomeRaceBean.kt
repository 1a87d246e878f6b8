package com.zensatro.livestream.iptv.sport.bean

import java.io.Serializable

/**
 * One match. status: 0 not started, 1 live, anything else ended. The home banner match also carries
 * the project list (set by the view model, not by the server).
 */
class SportHomeRaceBean : Serializable {
    var matchID: String = ""
    var title: String = ""
    var status: Int = 0
    var startTime: Long = 0
    var projectName: String = ""
    var competitionName: String = ""
    var confrontTeams: List<SportVideoDetailBean.ConfrontTeam>? = null

    /** Set on the user's followed matches. */
    var collectedItem: Boolean = false
    val isCollectedItem: Boolean get() = collectedItem

    var sportClassifyInfo: List<SportClassifyBean.SportClassifyInfo>? = null
}
