/*
 * Declares the VOD endpoints as Retrofit suspend functions, each returning a BaseResponse. There
 * are three GETs keyed by the title id cid, four POSTs that take a prebuilt RequestBody, and a
 * DELETE that removes a collect entry by id.
 */
package app.ui

import com.tv.core.net.BaseResponse
import com.zensatro.livestream.iptv.common.bean.VideoRecommendData
import com.zensatro.livestream.iptv.common.bean.VodInfoData
import com.zensatro.livestream.iptv.model.pagedata.WatchHistory
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The VOD player's calls (suspend Retrofit): title detail, the user's history of it, related
 * titles, collect, request-a-title and the played-title report.
 */
interface VodApi {
    /**
     * Here and in getRecommend, cid goes into the URL path; getHistory sends it as a query
     * parameter instead.
     */
    @GET("/v4/api/dianbo/collection/{cid}")
    suspend fun getVodInfo(@Path("cid") cid: Long): BaseResponse<VodInfoData>

    @GET("/user/v1/dianbo/recordByCid")
    suspend fun getHistory(@Query("cid") cid: Long): BaseResponse<WatchHistory>

    @GET("/v3/api/dianbo/recommend/{cid}")
    suspend fun getRecommend(@Path("cid") cid: Long): BaseResponse<VideoRecommendData>

    @POST("/v3/api/dianbo/qiupian")
    suspend fun qiuPian(@Body body: RequestBody): BaseResponse<Any>

    @POST("/v3/api/dianbo/cid/report")
    suspend fun reportCid(@Body body: RequestBody): BaseResponse<Any>

    @POST("/user/v1/dianbo/collect")
    suspend fun addCollect(@Body body: RequestBody): BaseResponse<Any>

    /**
     * addCollect sends a body, but removal passes only the entry id as a query parameter.
     */
    @DELETE("/user/v1/dianbo/collect")
    suspend fun cancelCollect(@Query("id") id: Long): BaseResponse<Any>

    @POST("/user/v1/dianbo/record")
    suspend fun reportHistory(@Body body: RequestBody): BaseResponse<Any>
}
