package com.zensatro.livestream.iptv.common.bean

/** An entry of a page's left menu: its text, its position, and whether it is the selected one. */
data class LeftMenuData(val name: String, val index: Int, var isSelected: Boolean)
