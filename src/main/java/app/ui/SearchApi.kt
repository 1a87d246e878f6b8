/*
 * Retrofit service for search: hot words, reporting a play that came from search, and keyword
 * search. Every call is a suspend GET that returns an ApiCodeResponse. The cid value fills the
 * path, and the search key is sent as the word query parameter.
 */
package app.ui

import com.zensatro.livestream.iptv.network.kt.ApiCodeResponse
import com.zensatro.livestream.iptv.search.bean.SearchHotDataBean
import com.zensatro.livestream.iptv.search.bean.SearchResultBean
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchApi {
    /**
     * 获取热词
     */
    @GET("/v3/api/home/getSearchOptions")
    suspend fun getSearchOptions(): ApiCodeResponse<SearchHotDataBean>

    /**
     * 统计搜索播放
     */
    @GET("/v3/api/uploadSearchPlay/{cid}")
    suspend fun uploadSearchPlay(
        @Path("cid") cid: String
    ): ApiCodeResponse<Any>

    /**
     * 搜索
     */
    @GET("/v3/api/home/searchWord")
    suspend fun searchWord(
        @Query("word") key: String
    ): ApiCodeResponse<SearchResultBean>
}
