package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensatro.livestream.iptv.search.bean.SearchHotDataBean
import com.zensatro.livestream.iptv.search.bean.SearchResultBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/** The search tab's data: the hot list and the titles matching a word (null when a call fails). */
class SearchViewModel : BaseKViewModel() {
    private val hot = MutableLiveData<SearchHotDataBean?>()
    private val result = MutableLiveData<SearchResultBean?>()

    fun hotData(): LiveData<SearchHotDataBean?> = hot

    fun searchResult(): LiveData<SearchResultBean?> = result

    /** The hot item at a position of the hot row, whose first item is a spacer. */
    fun hotItemAt(position: Int): SearchHotDataBean.SearchHotItemBean? {
        return hot.value?.data?.getOrNull(position - 1)
    }

    fun loadHotSearch() {
        showLoading()
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            LogUtil.log("loadHotSearch failed $e")
            clearTip()
            hot.value = null
        }) {
            val response = ApiServiceProvider.getSearchApi().getSearchOptions()
            clearTip()
            hot.value = if (response.code == 0) response.data else null
        }
    }

    fun search(word: String) {
        showLoading()
        viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            LogUtil.log("search failed $e")
            clearTip()
            result.value = null
        }) {
            val response = ApiServiceProvider.getSearchApi().searchWord(word)
            clearTip()
            result.value = if (response.code == 0) response.data else null
        }
    }
}
