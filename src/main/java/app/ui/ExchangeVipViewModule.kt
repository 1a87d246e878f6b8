/*
 * Loads point tasks, exchange offers and point history through AppUtils.jfApi, exposes each result
 * through LiveData for a view to observe, and submits point-for-VIP exchanges whose outcome is
 * reported to PointsAnalytics. Every method starts a coroutine in viewModelScope, makes its
 * network call on Dispatchers.IO, then writes LiveData back on the main thread. The methods share
 * no state beyond their own LiveData, so they can be called in any order, and when a call repeats,
 * the value posted last wins.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensatro.livestream.iptv.common.bean.JfDetailBean
import com.zensatro.livestream.iptv.common.bean.JfExchangeDetail
import com.zensatro.livestream.iptv.common.bean.JfTaskDetail
import com.zensatro.livestream.iptv.common.bean.LeftMenuData
import com.zensatro.livestream.iptv.common.bean.JfExchangeVipParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExchangeVipViewModule : BaseKViewModel() {
    val successState = MutableLiveData<Boolean>()
    val messageState = MutableLiveData<String>()
    val taskList = MutableLiveData<List<JfTaskDetail>>()
    val exchangeList = MutableLiveData<List<JfExchangeDetail>>()
    val detailList = MutableLiveData<List<JfDetailBean>>()
    val overstep = MutableLiveData<Boolean>()

    /**
     * Builds three menu entries with indices 0 to 2; only the first is created with the flag set
     * to true.
     */
    fun buildLeftMenu(): ArrayList<LeftMenuData> = arrayListOf(
        LeftMenuData("获得积分", 0, true),
        LeftMenuData("积分兑会员", 1, false),
        LeftMenuData("积分明细", 2, false)
    )

    /**
     * Sends the offer's id as a JSON body. A success response with non-null data posts an empty
     * message; any other outcome posts the server message, "data is null", the exception message
     * or a fallback text. Each branch reports the result to PointsAnalytics exactly once.
     */
    fun exchangeVip(data: JfExchangeDetail) {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    val body = AppUtils.toJsonBody(JfExchangeVipParam(data.id))
                    AppUtils.jfApi.exchangePoints(body)
                }
                if (result.isSuccess) {
                    val isSuccess = (result.responseData != null)
                    if (isSuccess) {
                        messageState.value = ""
                        PointsAnalytics.report(data, true)
                    } else {
                        PointsAnalytics.report(data, false)
                        messageState.value = "data is null"
                    }
                } else {
                    result.responseCode
                    val message = result.responseMsg
                    PointsAnalytics.report(data, false)
                    messageState.value = message ?: "兑换失败，请重试"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // LiveData.value may only be set on the main thread, so the catch block switches
                // back explicitly before posting.
                withContext(Dispatchers.Main) {
                    val message = e.message
                    PointsAnalytics.report(data, false)
                    messageState.value = message ?: "兑换失败，请重试"
                }
            }
        }
    }

    /**
     * Posts only tasks whose isComplete is false; for example, three returned tasks with one
     * complete yield a list of two. A null payload, a failed response or an exception leaves
     * taskList untouched.
     */
    fun getJfTask() {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    AppUtils.jfApi.getDailyTasks()
                }
                if (result.isSuccess) {
                    val taskResult = result.responseData ?: return@launch
                    val taskList = arrayListOf<JfTaskDetail>()
                    taskResult.forEach { task ->
                        if (!task.isComplete) {
                            taskList.add(task)
                        }
                    }
                    // The qualifier is needed because the local list shadows the property of the
                    // same name.
                    this@ExchangeVipViewModule.taskList.value = taskList
                } else {
                    result.responseCode
                    result.responseMsg
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    e.message
                }
            }
        }
    }

    /**
     * Unlike the other loaders, each outcome here posts a list, which is empty unless data
     * arrived, so observers get a value even when the request fails.
     */
    fun loadJfDetailList() {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    AppUtils.jfApi.getDetailList(Int.MAX_VALUE, 1)
                }
                if (result.isSuccess) {
                    val data = result.responseData
                    if (data != null) {
                        detailList.value = data
                    } else {
                        detailList.value = emptyList()
                    }
                } else {
                    result.responseCode
                    result.responseMsg
                    detailList.value = emptyList()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    e.message
                    detailList.value = emptyList()
                }
            }
        }
    }

    /**
     * A null payload returns early, so exchangeList keeps its previous value; failed responses and
     * exceptions post nothing either.
     */
    fun loadJfExchangeList() {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    AppUtils.jfApi.getExchangeList()
                }
                if (result.isSuccess) {
                    val exchange = result.responseData ?: return@launch
                    this@ExchangeVipViewModule.exchangeList.value = exchange
                } else {
                    result.responseCode
                    result.responseMsg
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    e.message
                }
            }
        }
    }
}
