package com.zensatro.livestream.iptv.player.bean

/**
 * Body of the add-collect request: the title's id.
 */
data class IdParams(val id: Long)
