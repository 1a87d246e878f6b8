/*
 * Loads sport home data in two chained coroutine stages and publishes the results through
 * LiveData. loadBannerData shows loading and fetches the project classification, which is cached
 * in classifyList. It then fetches the home races, attaches the cached classification, publishes
 * the banner data and starts loadRaceList. loadRaceList fetches hot matches, adds followed matches
 * for a logged-in session, then clears the tip and sets raceFinished. Each stage has its own
 * exception handler: both clear the tip, and the first posts errorState true while the second sets
 * raceFinished false.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensatro.livestream.iptv.network.kt.ApiCodeResponse
import com.zensatro.livestream.iptv.sport.bean.SportClassifyBean
import com.zensatro.livestream.iptv.sport.bean.SportHomeHotBean
import com.zensatro.livestream.iptv.sport.bean.SportHomeRaceBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 *     desc   : 首页（运动板块）
 */
class SportHomeViewModel : BaseKViewModel() {
    val errorState = MutableLiveData<Boolean>()
    val raceFinished = MutableLiveData<Boolean>()
    val hotData = MutableLiveData<SportHomeHotBean>()
    val bannerData = MutableLiveData<SportHomeRaceBean>()
    val raceData = MutableLiveData<SportHomeHotBean>()
    /**
     * Refetched only while null or empty, and reset to null when the classify response has a
     * nonzero code or no data, so a failed fetch is retried on the next call.
     */
    private var classifyList: List<SportClassifyBean.SportClassifyInfo>? = null


    fun loadBannerData() {
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            clearTip()
            errorState.postValue(true)
            LogUtil.log("CoroutineExceptionHandler got $throwable")
        }
        showLoading()
        viewModelScope.launch(errorHandler) {
            if (classifyList.isNullOrEmpty()) {
                val classifyObj = async {
                    ApiServiceProvider.getSportApi().getProjectClassify()
                }.await()
                classifyList = if (classifyObj.code == 0 && classifyObj.data != null) {
                    classifyObj.data!!.projectList
                } else {
                    null
                }
            }
            val raceObj = async {
                ApiServiceProvider.getSportApi().getHomeRace()
            }.await()
            // If the race response fails, bannerData keeps its old value, but the race list is
            // still loaded.
            if (raceObj.code == 0 && raceObj.data != null) {
                val raceBean = raceObj.data!!
                raceBean.sportClassifyInfo = classifyList
                bannerData.value = raceBean
            }
           // Reached only if the banner requests did not throw, because an exception cancels this
           // coroutine and goes to errorHandler instead.
           loadRaceList()
        }
    }

    private fun loadRaceList() {
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            raceFinished.value = false
            clearTip()
            LogUtil.log("CoroutineExceptionHandler got $throwable")
        }
        viewModelScope.launch(errorHandler) {
            val hotObj = async {
                ApiServiceProvider.getSportApi().getHotMatch()
            }.await()
            var raceObj: ApiCodeResponse<SportHomeHotBean>? = null
            // For a guest session raceObj stays null, so raceData is never updated.
            if (SessionManager.getInstance().isLogin()) {
                raceObj = async {
                    ApiServiceProvider.getSportApi().getFocusMatch()
                }.await()
            }
            if (hotObj.code == 0 && hotObj.data != null) {
                hotData.value = hotObj.data
                // Followed matches are published only when the hot match response has also
                // succeeded.
                if (raceObj != null && raceObj.code == 0 && raceObj.data != null) {
                    val hotDataBean = raceObj.data!!
                    val hotItems = ListUtils2.copy(hotDataBean.matchItemList)
                    hotItems?.forEach {
                        it.collectedItem = true
                    }
                    raceData.value = hotDataBean
                }
            }
            clearTip()
            // Set once both requests complete, even when their response codes reported failure.
            raceFinished.value = true
        }
    }
}
