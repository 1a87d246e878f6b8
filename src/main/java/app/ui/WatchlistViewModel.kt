package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tv.core.net.TGNetManager
import com.zensatro.livestream.iptv.common.model.bean.CollectDataNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The watchlist tab's data: collected titles (/user/v1/dianbo/collect) and collected channels
 * (/user/v1/zhibo/collect), 30 a page. A failed or empty page posts null.
 */
class WatchlistViewModel : BaseKViewModel() {

    /** Collected titles, for PersonalVodFragment. */
    val vodPages: PersonalFocusPointHandler = Pages { page ->
        val response = TGNetManager.getInstance().create(ApiService::class.java).getCollect(page, PAGE_SIZE).blockingFirst()
        if (response.isSuccess) response.data else null
    }

    /** Collected channels, for PersonalLiveFragment. */
    val livePages: PersonalFocusPointHandler = Pages { page ->
        val response = TGNetManager.getInstance().create(LiveCollectApi::class.java).getLiveCollect(page, PAGE_SIZE)
        if (response.isSuccess) response.data else null
    }

    private inner class Pages(private val request: suspend (Int) -> CollectDataNew?) : PersonalFocusPointHandler {
        override val liveData = MutableLiveData<CollectDataNew?>()
        private var job: Job? = null

        override fun loadPage(page: Int) {
            job?.cancel()
            job = viewModelScope.launch {
                val data = try {
                    withContext(Dispatchers.IO) { request(page) }
                } catch (e: Exception) {
                    // A load cancelled by a newer one lands here too; withContext then throws at once,
                    // so it posts nothing.
                    e.printStackTrace()
                    withContext(Dispatchers.Main) { null }
                }
                liveData.value = data
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
