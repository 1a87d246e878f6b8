/*
 * Retrofit interface for the user points endpoints: balance, exchange list, registration pop-up,
 * paged history, daily tasks, and POSTs that report or exchange points. Each call suspends and
 * wraps its payload in ApiCodeResponse.
 */
package app.ui

import com.zensatro.livestream.iptv.common.bean.JfDetailBean
import com.zensatro.livestream.iptv.common.bean.JfExchangeDetail
import com.zensatro.livestream.iptv.common.bean.JfNumBean
import com.zensatro.livestream.iptv.common.bean.JfTaskDetail
import com.zensatro.livestream.iptv.common.bean.RegisterJfDetail
import com.zensatro.livestream.iptv.network.kt.ApiCodeResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PointsApi {

    @GET("/user/v1/mine_points")
    suspend fun getMinePoints(): ApiCodeResponse<JfNumBean>

    @GET("/user/v1/points_exchange/list")
    suspend fun getExchangeList(): ApiCodeResponse<List<JfExchangeDetail>>

    /**
     * The request body is built by the caller, which sets its fields and content type.
     */
    @POST("/user/v1/points/report")
    suspend fun reportPoints(@Body body: RequestBody): ApiCodeResponse<Any>

    @GET("/user/v1/point/pop")
    suspend fun getRegisterPoint(): ApiCodeResponse<RegisterJfDetail>

    @GET("/user/v1/points/detail_list")
    suspend fun getDetailList(
        @Query("pageSize") pageSize: Int,
        @Query("pageNo") pageIndex: Int
    ): ApiCodeResponse<List<JfDetailBean>>

    @POST("/user/v1/points/exchange")
    suspend fun exchangePoints(@Body body: RequestBody): ApiCodeResponse<Any>

    @GET("/user/v1/points/day")
    suspend fun getDailyTasks(): ApiCodeResponse<List<JfTaskDetail>>
}
