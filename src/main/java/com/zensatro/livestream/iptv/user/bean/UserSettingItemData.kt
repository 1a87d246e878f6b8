package com.zensatro.livestream.iptv.user.bean

/**
 * One cell of the settings grid. type picks the action: 0 self-built channels, 2 mobile guide,
 * 3 network, 4 update check, 5 about, 6 the log report.
 */
data class UserSettingItemData(val type: Int, val name: String, val icon: Int)
