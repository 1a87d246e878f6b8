/*
 * Open, mutable item model whose type holds one of the companion codes; the mine codes run 11 to
 * 15 and the setting codes 1 to 8, so the two groups never overlap.
 */
package com.zensatro.livestream.iptv.user.bean

open class UserSettingItem {
    companion object {
        const val ITEM_MINE_TYPE_USER = 11
        const val ITEM_MINE_TYPE_HISTORY = 12
        const val ITEM_MINE_TYPE_SELFBUILD = 13
        const val ITEM_MINE_TYPE_EXCHANGE = 14
        const val ITEM_MINE_TYPE_JHM = 15

        const val ITEM_SETTING_TYPE_UPGRADE = 1
        const val ITEM_SETTING_TYPE_POWER_START = 2
        const val ITEM_SETTING_TYPE_MOBILE = 3
        const val ITEM_SETTING_TYPE_VIDEO_DECODE = 4
        const val ITEM_SETTING_TYPE_ABOUT = 5
        const val ITEM_SETTING_TYPE_NETWORK = 6
        const val ITEM_SETTING_TYPE_REPORT = 7
        const val ITEM_SETTING_TYPE_CONTACT = 8

    }
    /**
     * -1 matches none of the companion constants, so it marks an item whose type has not been set.
     */
    var type: Int = -1
    var icon: Int = 0
    var name: String = ""
    var routeUrl: String = ""
    var needLogin: Boolean = false
}
