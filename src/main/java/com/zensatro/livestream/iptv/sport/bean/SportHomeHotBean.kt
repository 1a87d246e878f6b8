package com.zensatro.livestream.iptv.sport.bean

/** /getHotMatch and /user/focusMatch: a list of matches. */
class SportHomeHotBean(val matchItemList: List<SportHomeRaceBean>? = null)
