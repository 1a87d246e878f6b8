/*
 * Holds the sport-type list that the project call returns. The list is null and each string is
 * empty until data is filled in.
 */
package com.zensatro.livestream.iptv.sport.bean

/** /sport/v1/project: the sport types (projects). */
class SportClassifyBean {
    val projectList: List<SportClassifyInfo>? = null

    class SportClassifyInfo {
        val id: String = ""
        val name: String = ""
        val icon: String = ""
        val selectedIcon: String = ""
        val background: String = ""
    }
}
