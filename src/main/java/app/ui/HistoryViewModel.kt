/*
 * Fetches and clears the VOD and live history through the API service and publishes each outcome
 * in LiveData for the UI to observe. Each call launches in viewModelScope, runs the request on the
 * IO dispatcher and sets LiveData back on the main thread. Loads publish the page's HistoryData,
 * or null on any failure; deletes publish true only when a successful response carries data. A new
 * load of either kind cancels the previous load of that kind, so a superseded page does not
 * overwrite the newer one.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensatro.livestream.iptv.common.model.bean.HistoryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryViewModel : BaseKViewModel() {

    companion object

    /**
     * In-flight VOD page load, kept so the next loadHistoryVodData call can cancel it; null before
     * the first load.
     */
    private var vodHistoryJob: Job? = null

    /**
     * Null means either an error or a success with no payload; observers cannot tell which.
     */
    val vodHistoryLiveData = MutableLiveData<HistoryData?>()

    /**
     * Null until the first delete finishes, then true or false.
     */
    val vodDeleteState = MutableLiveData<Boolean?>()

    fun deleteVodHistory() {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.apiService().deleteVodHistory()
                }

                // A successful response with a null payload is still reported as a failed delete.
                if (response.isSuccess) {
                    val responseData = response.responseData
                    if (responseData == null) {
                        vodDeleteState.value = false
                    } else {
                        vodDeleteState.value = true
                    }
                } else {
                    val errorCode = response.responseCode
                    val errorMsg = response.responseMsg
                    vodDeleteState.value = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // LiveData.value may only be set on the main thread, so the error result is
                // published there.
                withContext(Dispatchers.Main) {
                    val errorMsg = e.message
                    vodDeleteState.value = false
                }
            }
        }
    }

    fun loadHistoryVodData(page: Int) {
        // Calling with page 1 then page 2 cancels the page 1 job, so only the page 2 result
        // reaches vodHistoryLiveData.
        vodHistoryJob?.cancel()

        vodHistoryJob = viewModelScope.launch {
            try {
                // 30 entries per page
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.apiService().getVodHistory(page, 30)
                }

                if (response.isSuccess) {
                    val responseData = response.responseData
                    if (responseData == null) {
                        vodHistoryLiveData.value = null
                    } else {
                        vodHistoryLiveData.value = responseData
                    }
                } else {
                    val errorCode = response.responseCode
                    val errorMsg = response.responseMsg
                    vodHistoryLiveData.value = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    val errorMsg = e.message
                    vodHistoryLiveData.value = null
                }
            }
        }
    }

    /**
     * Same role as vodHistoryJob, for the live history load.
     */
    private var liveHistoryJob: Job? = null

    val liveHistoryLiveData = MutableLiveData<HistoryData?>()

    val liveDeleteState = MutableLiveData<Boolean?>()

    fun deleteLiveHistory() {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.apiService().deleteLiveHistory()
                }

                if (response.isSuccess) {
                    val responseData = response.responseData
                    if (responseData == null) {
                        liveDeleteState.value = false
                    } else {
                        liveDeleteState.value = true
                    }
                } else {
                    val errorCode = response.responseCode
                    val errorMsg = response.responseMsg
                    liveDeleteState.value = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    val errorMsg = e.message
                    liveDeleteState.value = false
                }
            }
        }
    }

    fun loadHistoryLiveData(page: Int) {
        // Same cancel-then-replace rule as loadHistoryVodData, applied to the live list.
        liveHistoryJob?.cancel()

        liveHistoryJob = viewModelScope.launch {
            try {
                // 30 entries per page
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.apiService().getLiveHistory(page, 30)
                }

                if (response.isSuccess) {
                    val responseData = response.responseData
                    if (responseData == null) {
                        liveHistoryLiveData.value = null
                    } else {
                        liveHistoryLiveData.value = responseData
                    }
                } else {
                    val errorCode = response.responseCode
                    val errorMsg = response.responseMsg
                    liveHistoryLiveData.value = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    val errorMsg = e.message
                    liveHistoryLiveData.value = null
                }
            }
        }
    }
}
