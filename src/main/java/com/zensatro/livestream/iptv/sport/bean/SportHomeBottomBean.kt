package com.zensatro.livestream.iptv.sport.bean

/**
 * Declares no members: the closing row of the sport home list.
 */
class SportHomeBottomBean
