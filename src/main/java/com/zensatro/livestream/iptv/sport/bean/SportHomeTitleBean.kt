package com.zensatro.livestream.iptv.sport.bean

/** A section title row of the sport tab. */
class SportHomeTitleBean(val title: String)
