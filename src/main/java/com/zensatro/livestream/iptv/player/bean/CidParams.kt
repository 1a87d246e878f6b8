package com.zensatro.livestream.iptv.player.bean

/**
 * Body of the report-cid request: the title played for 10 seconds or more.
 */
data class CidParams(val cid: Long)
