package com.zensatro.livestream.iptv.search.bean

import java.io.Serializable

/**
 * 热门搜索: the answer's data is the list of hot items itself.
 */
class SearchHotDataBean : ArrayList<SearchHotDataBean.SearchHotItemBean>() {

    /**
     * One hot item; label "直播" marks a live channel, anything else a VOD title.
     */
    data class SearchHotItemBean(
        var id: String = "",
        var name: String = "",
        var desc: String = "",
        var img: String = "",
        var label: String = "",
    ) : Serializable
}
