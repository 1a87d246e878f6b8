/*
 * Search response holder: a nullable item list whose string fields default to empty.
 */
package com.zensatro.livestream.iptv.search.bean

/** /v3/api/home/searchWord: the titles matching the word. */
class SearchResultBean {
    val data: List<SearchResultItem>? = null

    class SearchResultItem {
        val id: String = ""
        val name: String = ""
        val img: String = ""
        val label: String = ""
    }
}
