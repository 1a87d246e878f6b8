package com.zensatro.livestream.iptv.user.bean

/**
 * The points-exchange row: a settings row that also shows the user's points.
 */
class UserSettingExchangeItem : UserSettingItem() {
    var jfNum: Int = 0
}
