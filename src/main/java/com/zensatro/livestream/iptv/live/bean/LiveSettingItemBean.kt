package com.zensatro.livestream.iptv.live.bean

import androidx.annotation.DrawableRes

/**
 * One control of the live settings row (LiveSettingAdapter): its label above, its name and icon,
 * switched to the selected ones while [isSelected]; [hasMore] shows the "more" arrow.
 */
data class LiveSettingItemBean(
    val id: Int,
    val name: String,
    @DrawableRes val normalIcon: Int,
    val selectedName: String = name,
    @DrawableRes val selectedIcon: Int = normalIcon,
    val attrName: String = "",
    val hasMore: Boolean = false,
    var isSelected: Boolean = false
)
