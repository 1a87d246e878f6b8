/*
 * A selectable group of video episodes with its index, display name and selected flag.
 */
package com.zensatro.livestream.iptv.vod.event

import com.zensatro.livestream.iptv.common.bean.VodInfoData

class VodEpisodeFastType {

    var index = 0

    var isSelected = false

    var name = "--"

    var list: ArrayList<VodInfoData.VideoEpisode>? = null
}
