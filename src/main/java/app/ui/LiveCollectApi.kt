/*
 * Retrofit endpoints for live-channel favourites. They check one channel's collected state by a
 * String path id, add a favourite from a request body, remove one by an Int query id, and page the
 * collected list with pageNo and pageSize. Every call is a suspend function that returns an
 * ApiCodeResponse wrapper, so callers must run inside a coroutine.
 */
package app.ui

import com.zensatro.livestream.iptv.common.model.bean.CollectDataNew
import com.zensatro.livestream.iptv.live.bean.LiveIsCollectBean
import com.zensatro.livestream.iptv.network.kt.ApiCodeResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LiveCollectApi {
    /**
     * 查询直播是否已收藏
     */
    @GET("/user/v1/zhibo/collect/{id}")
    suspend fun isLiveCollected(@Path("id") id: String): ApiCodeResponse<LiveIsCollectBean>

    /**
     * 添加直播收藏
     */
    @POST("/user/v1/zhibo/collect")
    suspend fun addLiveCollect(@Body body: RequestBody): ApiCodeResponse<Any>

    /**
     * 移除直播收藏
     */
    @DELETE("/user/v1/zhibo/collect")
    suspend fun removeLiveCollect(@Query("id") id: Int): ApiCodeResponse<Any>

    /**
     * 收藏的直播列表
     */
    @GET("/user/v1/zhibo/collect")
    suspend fun getLiveCollect(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): ApiCodeResponse<CollectDataNew>
}
