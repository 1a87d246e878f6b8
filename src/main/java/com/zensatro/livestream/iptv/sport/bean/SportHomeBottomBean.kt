package com.zensatro.livestream.iptv.sport.bean

/** The blank row that ends the sport tab's list. */
class SportHomeBottomBean
