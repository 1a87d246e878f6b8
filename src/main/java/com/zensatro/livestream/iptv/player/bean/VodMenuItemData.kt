package com.zensatro.livestream.iptv.player.bean

/**
 * One entry of the player menu row. The icon and title shown follow focus and [selected];
 * a click reports [clickEvent] to the controller, hiding it when [autoHideControl] is set.
 */
data class VodMenuItemData(
    val position: Int,
    val focusIcon: Int,
    val normalIcon: Int,
    val selectedIcon: Int,
    val title: String,
    val selectedTitle: String,
    val subTitle: String,
    var selected: Boolean,
    val highlightSubTitle: Boolean,
    val clickEvent: Int,
    val autoHideControl: Boolean = true
)
