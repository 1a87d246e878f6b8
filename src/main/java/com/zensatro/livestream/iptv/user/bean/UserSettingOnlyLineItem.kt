package com.zensatro.livestream.iptv.user.bean

/**
 * A settings row with an icon and one line of text.
 */
class UserSettingOnlyLineItem : UserSettingItem()
