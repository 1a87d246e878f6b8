/*
 * Runs a VIP purchase screen. It loads goods from VipGoodsCache or the API, creates a payment
 * order for a QR-code sign, then polls the payment result and re-creates the order on a timer so
 * the QR code stays fresh. The three Job fields are shared state: createOrder cancels all of them
 * before starting, and a successful order starts both the polling job and the refresh job. Results
 * reach the UI through three LiveData objects.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensatro.livestream.iptv.common.bean.OrderInfo
import com.zensatro.livestream.iptv.common.bean.PayRecyclerParam
import com.zensatro.livestream.iptv.common.bean.VipGoodsData
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.bean.VipQrCodeParam
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipViewModel : BaseKViewModel() {

    private val goodsList: MutableLiveData<List<VipGoodsData>> = MutableLiveData()
    private val orderInfo: MutableLiveData<OrderInfo> = MutableLiveData()
    private val paySuccess: MutableLiveData<Boolean> = MutableLiveData()
    private var payResultJob: Job? = null
    private var autoRefreshJob: Job? = null
    var isVip: Boolean = false
    /**
     * Holds the last non-empty sign passed to createOrder, so retryCreateOrder can reuse it; while
     * it is still empty, a retry returns at once.
     */
    private var qrCodeSign: String = ""
    private var createOrderJob: Job? = null

    fun getGoodsList(): MutableLiveData<List<VipGoodsData>> {
        return goodsList
    }

    fun getOrderInfo(): MutableLiveData<OrderInfo> {
        return orderInfo
    }

    fun getPaySuccess(): MutableLiveData<Boolean> {
        return paySuccess
    }

    fun loadGoods() {
        // The cache is filled only by a successful, non-empty load, so once it holds goods, later
        // calls never hit the network again.
        if (VipGoodsCache.getGoods().isNotEmpty()) {
            goodsList.value = VipGoodsCache.getGoods()
            return
        }
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    AppUtils.getNewApi().getVipGoods()
                }
                if (result.isSuccess) {
                    val goodsBean = result.responseData
                    if (goodsBean == null) {
                        ToastUtils.showToast("data is null")
                        return@launch
                    }
                    val products = goodsBean.products
                    if (products.isNullOrEmpty()) {
                        ToastUtils.showToast("goods null")
                    } else {
                        VipGoodsCache.getGoods().addAll(products)
                        goodsList.value = VipGoodsCache.getGoods()
                    }
                } else {
                    result.responseCode
                    ToastUtils.showToast(result.responseMsg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    ToastUtils.showToast(e.message)
                }
            }
        }
    }

    fun retryCreateOrder() {
        createOrder(qrCodeSign)
    }

    fun createOrder(sign: String?) {
        // A null or empty sign is ignored, which leaves qrCodeSign and any running jobs untouched.
        if (sign.isNullOrEmpty()) {
            return
        }
        qrCodeSign = sign
        clearMessage()
        // Cancelling all three jobs keeps only one order's polling and refresh alive, so results
        // for an older order cannot set paySuccess or trigger another refresh.
        createOrderJob?.cancel()
        payResultJob?.cancel()
        autoRefreshJob?.cancel()
        // Any exception thrown in the order flow ends in handleOrderFailure on the main thread, so
        // observers see orderInfo cleared.
        createOrderJob = viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            e.printStackTrace()
            viewModelScope.launch(Dispatchers.Main) {
                handleOrderFailure()
            }
        }) {
            // Each new call cancels the pending job first, so repeated calls within one second
            // send only the last request.
            delay(1000L)
            val signSign = SignHelper.sign(sign)
            val newSign = signSign
            val orderResponse = withContext(Dispatchers.Default) {
                // VIP users use the createVipOrder endpoint with an extra argument of 5. Other
                // users use createOrder.
                if (isVip) {
                    AppUtils.getNewApi().createVipOrder(AppUtils.toJsonBody(VipQrCodeParam(sign, newSign, 5)))
                } else {
                    AppUtils.getNewApi().createOrder(AppUtils.toJsonBody(VipQrCodeParam(sign, newSign)))
                }
            }
            if (orderResponse.isSuccess) {
                val orderInfoValue = orderResponse.data
                if (orderInfoValue == null) {
                    handleOrderFailure()
                } else {
                    orderInfo.value = orderInfoValue
                    recyclerPayResult(orderInfoValue.orderId)
                    autoRefreshQrCode(sign)
                }
            } else {
                handleOrderFailure()
            }
            clearTip()
        }
    }

    // Re-create the order after a few minutes to refresh the QR code
    private fun autoRefreshQrCode(sign: String) {
        autoRefreshJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, exception ->
                exception.printStackTrace()
            }
        ) {
            // If pickGeneric returns null, the delay falls back to 3 minutes. For example, 3 gives
            // 3 * 60 * 1000 = 180000 ms.
            val delayMinutes = pickGeneric(isVip, 5, 3) ?: 3
            delay(delayMinutes * 60 * 1000L)
            // createOrder also cancels this job. By then the delay is over, so the new order is
            // launched before the cancellation takes effect.
            createOrder(sign)
        }
    }

    private fun handleOrderFailure() {
        clearTip()
        // Setting orderInfo to null tells observers there is no valid QR code to show.
        orderInfo.value = null
        ToastUtils.showToast(getString(R.string.create_order_fail))
    }

    // Polls the payment result until the server reports success
    private fun recyclerPayResult(orderId: String?) {
        if (orderId.isNullOrEmpty()) {
            return
        }
        val sign = SignHelper.sign(orderId)
        payResultJob?.cancel()
        payResultJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, exception ->
                exception.printStackTrace()
            }
        ) {
            // Polls run at least 5 seconds apart. A failed or pending poll calls this method
            // again, which replaces payResultJob. An exception stops polling for good, because the
            // handler only prints it.
            delay(5000L)
            val payResultResponse = withContext(Dispatchers.IO) {
                AppUtils.getNewApi().vipPayResult(AppUtils.toJsonBody(PayRecyclerParam(orderId, sign)))
            }
            val payResult = payResultResponse.data
            if (!payResultResponse.isSuccess || payResult == null) {
                recyclerPayResult(orderId)
            } else if (payResult.result == "success") {
                // Once payment succeeds, the refresh job is stopped so the order is not
                // re-created. No new poll is started.
                autoRefreshJob?.cancel()
                paySuccess.value = true
            } else {
                recyclerPayResult(orderId)
            }
        }
    }
}
