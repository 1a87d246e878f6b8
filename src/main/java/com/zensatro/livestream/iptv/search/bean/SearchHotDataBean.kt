package com.zensatro.livestream.iptv.search.bean

/** /v3/api/home/getSearchOptions as the search tab reads it: the hot list, most played first. */
class SearchHotDataBean {
    val data: List<SearchHotItemBean>? = null

    class SearchHotItemBean {
        val id: String = ""
        val name: String = ""
        val img: String = ""
        val desc: String = ""
        /** "直播" marks a live channel; anything else is a VOD title. */
        val label: String = ""
    }
}
