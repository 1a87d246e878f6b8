/*
 * Retrofit suspend endpoints for watch history. The two list calls are paged by the pageNo and
 * pageSize query parameters and return HistoryData. The two delete calls send no parameters.
 */
package app.ui

import com.zensatro.livestream.iptv.common.model.bean.HistoryData
import com.zensatro.livestream.iptv.network.kt.ApiCodeResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query

/** Watch history of titles (dianbo) and channels (zhibo), written by the players' record reports. */
interface HistoryApi {
    @GET("/user/v1/dianbo/record/list")
    suspend fun getVodHistory(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): ApiCodeResponse<HistoryData>

    @DELETE("/user/v1/dianbo/record")
    suspend fun deleteVodHistory(): ApiCodeResponse<Any>

    @GET("/user/v1/zhibo/record/list")
    suspend fun getLiveHistory(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): ApiCodeResponse<HistoryData>

    @DELETE("/user/v1/zhibo/record")
    suspend fun deleteLiveHistory(): ApiCodeResponse<Any>
}
