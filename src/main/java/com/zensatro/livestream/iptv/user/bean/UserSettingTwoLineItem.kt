package com.zensatro.livestream.iptv.user.bean

/**
 * A settings row with an icon, a name and a second line (status text).
 */
class UserSettingTwoLineItem : UserSettingItem() {
    var secondName: String = ""
}
