package app.ui

import com.zensatro.livestream.iptv.common.bean.OrderInfo
import com.zensatro.livestream.iptv.common.bean.VipGoodsData
import com.zensatro.livestream.iptv.network.kt.ApiCodeResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The VIP shop ("new API"): goods, orders paid by QR code, the pay result, activation codes. */
interface VipApi {

    @GET("/user/v1/vip/goods")
    suspend fun getVipGoods(): ApiCodeResponse<VipGoodsList>

    /** Body VipQrCodeParam(pCode, sign). */
    @POST("/user/v1/vip/order")
    suspend fun createOrder(@Body body: RequestBody): ApiCodeResponse<OrderInfo>

    /** Body VipQrCodeParam(pCode, sign, payType): the second pay type. */
    @POST("/user/v1/vip/order/my")
    suspend fun createVipOrder(@Body body: RequestBody): ApiCodeResponse<OrderInfo>

    /** Body PayRecyclerParam(orderId, sign); result "success" once paid. */
    @POST("/user/v1/vip/pay_result")
    suspend fun vipPayResult(@Body body: RequestBody): ApiCodeResponse<VipPayResult>

    /** Body {code}: the VIP days the activation code gave. */
    @POST("/user/v1/vip/exchange")
    suspend fun exchange(@Body body: RequestBody): ApiCodeResponse<Int>
}

data class VipGoodsList(val products: List<VipGoodsData>?)

data class VipPayResult(val orderId: String?, val result: String?)
