package com.zensatro.livestream.iptv.search.bean

import java.io.Serializable

/**
 * 搜索结果: the answer's data is the list of matching titles itself.
 */
class SearchResultBean : ArrayList<SearchResultBean.SearchResultItemBean>() {

    /**
     * One result; label "直播" marks a live channel, anything else a VOD title.
     */
    data class SearchResultItemBean(
        var id: String = "",
        var name: String = "",
        var img: String = "",
        var label: String = "",
        var score: String = "",
    ) : Serializable
}
