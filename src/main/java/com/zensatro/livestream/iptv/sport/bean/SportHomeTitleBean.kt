package com.zensatro.livestream.iptv.sport.bean

/**
 * A section title row of the sport home list.
 */
data class SportHomeTitleBean(val title: String)
