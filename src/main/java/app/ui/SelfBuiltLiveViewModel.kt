/*
 * Backs the self-built channel screen. Each network action launches a coroutine in viewModelScope,
 * makes one call on getApiService2() on the IO dispatcher, and then reports back on the main
 * thread through LiveData or a toast. loadSelfChannel fills the shared channelList and puts a
 * header item at the front of every non-empty group. The hide/show methods later search and mutate
 * that same list, then post the group's row to rowState so the UI can redraw just that group.
 * Every successful call whose response carries data also calls onSuccessfulOperation. If
 * loadSelfChannel has not filled channelList first, the hide/show methods skip their local list
 * updates.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.ToastUtils.showToast
import com.zensatro.livestream.iptv.common.bean.LeftMenuData
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.bean.SelfBuildIsImportBean
import com.zensatro.livestream.iptv.personal.bean.SelfBuildModifyBean
import com.zensatro.livestream.iptv.personal.bean.SelfBuiltChannelBean
import com.zensatro.livestream.iptv.personal.bean.SelfBuiltChannelData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelfBuiltLiveViewModel : BaseKViewModel() {
    val errorMessage = MutableLiveData<String>()
    val importedLiveData = MutableLiveData<Boolean>()
    val channelsLiveData = MutableLiveData<List<SelfBuiltChannelData>>()
    /**
     * Receives a group's position in the source list (its rows/parentRows value) when that group's
     * items change, so observers can refresh only that row.
     */
    val rowState = MutableLiveData<Int>()
    val indexState= MutableLiveData<Int>()
    val sortState = MutableLiveData<Int>()
    /**
     * Shared between loadSelfChannel, which clears and refills it, and both hide/show methods,
     * which edit its items in place. channelsLiveData is given this same instance, so those edits
     * show up in the list observers already hold.
     */
    val channelList = ArrayList<SelfBuiltChannelData>()

    companion object {
        // Every success branch below that has non-null responseData routes through here before it
        // updates any state.
        fun onSuccessfulOperation(viewModel: SelfBuiltLiveViewModel) {
            viewModel.saveRecentSuccessFlag()
        }
    }

    fun isImported(id: String) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getApiService2().isImported(id)
                }

                if (response.isSuccess) {
                    if (response.responseData != null) {
                        // The response data is cast to the bean expected from this call. A null
                        // added field is reported as false, so observers always receive a Boolean.
                        val resultData = response.responseData as SelfBuildIsImportBean?
                        onSuccessfulOperation(this@SelfBuiltLiveViewModel)
                        importedLiveData.value =
                            if (resultData?.added == null) false else resultData.added

                    } else {
                        showToast("data is null")
                    }
                } else {
                    response.responseCode
                    showToast(response.responseMsg)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // LiveData.value and the toast are set from the main thread, as LiveData requires.
                withContext(Dispatchers.Main) {
                    showToast(e.message)
                }
            }
        }
    }

    fun loadSelfChannel() {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getApiService2().selfBuildChannel()
                }
                if (response.isSuccess) {
                    if (response.responseData != null) {
                        val resultData = response.responseData as SelfBuiltChannelBean?
                        channelList.clear()
                        val sources = resultData?.sources
                        if (resultData == null || sources == null || sources.isEmpty()) {
                            channelsLiveData.value = listOf()
                        } else {
                            // 每个非空分组前插入一个标题项，标题项的 alive 表示组内是否有可见频道
                            sources.forEachIndexed { groupIndex, group ->
                                val lives = group.source
                                // A group with a null or empty source gets no header and no rows
                                // value, but it is still added to channelList below.
                                if (lives == null || lives.isEmpty()) {

                                } else {
                                    // Despite its name, this flag becomes true as soon as any
                                    // channel in the group is alive. For example, alive values
                                    // [false, true, false] give a header with alive = true.
                                    var groupAllOff = false
                                    // groupIndex counts every group, including empty ones. If the
                                    // second of three groups is empty, the third group's rows
                                    // value is still 2.
                                    group.rows = groupIndex
                                    for ((index,live) in lives.withIndex()) {
                                        live.parentId = group.id
                                        live.parentRows = groupIndex
                                        // Channels are numbered from 1 so the header can take
                                        // index 0 at the front. hideShowSelfBuildOneLive subtracts
                                        // 1 from this index to get the channel's zero-based
                                        // position again.
                                        live.index = index + 1
                                        if (live.alive) groupAllOff = true
                                    }
                                    val groupTitle =
                                        SelfBuiltChannelData.SelfBuiltChannelChildData()
                                    groupTitle.parentRows = groupIndex
                                    groupTitle.parentId = group.id
                                    groupTitle.isHeader = true
                                    groupTitle.index = 0
                                    groupTitle.name = group.name
                                    groupTitle.alive = groupAllOff
                                    // Inserting the header at position 0 shifts every channel down
                                    // by one inside group.source, which matches the index values
                                    // set above.
                                    lives.add(0, groupTitle)
                                }
                            }
                            channelList.addAll(sources)
                            // The observer receives the mutable channelList itself, not a copy.
                            channelsLiveData.value = channelList
                        }

                    } else {
                        channelsLiveData.value = listOf()
                    }

                } else {
                    response.responseCode
                    showToast(response.responseMsg)
                    channelsLiveData.value = listOf()
                }

            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    showToast(e.message)
                    channelsLiveData.value = listOf()
                }
            }
        }
    }

    fun saveRecentSuccessFlag() {
        SpUtils.put("has_self_build_success_recent", true)
    }

    /**
     * Builds four menu entries with ids 0 to 3, in the order shown. Only the first entry passes
     * true as its third argument.
     */
    fun buildLeftMenu(): ArrayList<LeftMenuData> {
        val data = ArrayList<LeftMenuData>()
        data.add(
            LeftMenuData(
                getString2(R.string.import_self_build_channel_group),
                0,
                true
            )
        )
        data.add(
            LeftMenuData(
                getString2(R.string.create_self_build_channel_group),
                1,
                false
            )
        )
        data.add(
            LeftMenuData(
                getString2(R.string.manage_self_build_channel),
                2,
                false
            )
        )
        data.add(
            LeftMenuData(
                getString2(R.string.what_self_build_channel),
                3,
                false
            )
        )
        return data
    }

    // 一键删除自建的全部频道
    fun deleteAllSelfBuildLive(id: String) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getApiService2().deleteAllSelfBuild(id)
                }

                if (response.isSuccess) {
                    if (response.responseData != null) {
                        onSuccessfulOperation(this@SelfBuiltLiveViewModel)
                        // After a successful delete, the channels are fetched again. This starts a
                        // separate coroutine that rebuilds channelList and channelsLiveData from
                        // scratch.
                        loadSelfChannel()
                    } else {
                        showToast("data is null")
                    }
                } else {
                    response.responseCode
                    showToast(response.responseMsg)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    showToast(e.message)
                }
            }
        }
    }

    // 一键隐藏或显示频道
    fun hideShowAllSelfBuildLive(data: SelfBuiltChannelData.SelfBuiltChannelChildData) {
        val selfBuildModifyBean = SelfBuildModifyBean()
        selfBuildModifyBean.id = data.parentId
        // The request asks for the opposite of the tapped header's state. A header with alive =
        // true, meaning some channel in the group is visible, sends alive = false for the whole
        // group.
        selfBuildModifyBean.alive = data.alive.not()
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getApiService2()
                        .hideShowAllSelfBuild(AppUtils.toJsonBody(selfBuildModifyBean))
                }

                if (response.isSuccess) {
                    if (response.responseData != null) {
                        onSuccessfulOperation(this@SelfBuiltLiveViewModel)
                        if (channelList.isNotEmpty()){
                            val channel = channelList.firstOrNull {
                                it.id == data.parentId
                            }
                            // forEach also walks the header item at position 0, so the header's
                            // alive flag is set to the new group state together with every
                            // channel.
                            channel?.source?.forEach { live ->
                                live.alive = selfBuildModifyBean.alive
                            }
                        }

                        // The row is posted even when channelList is empty, using the parentRows
                        // value taken from the tapped item.
                        rowState.value = data.parentRows
                    } else {
                        showToast("data is null")
                    }
                } else {
                    response.responseCode
                    showToast(response.responseMsg)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    showToast(e.message)
                }
            }
        }
    }


    fun hideShowSelfBuildOneLive(data: SelfBuiltChannelData.SelfBuiltChannelChildData) {

        val selfBuildModifyBean = SelfBuildModifyBean()

        selfBuildModifyBean.id = data.parentId
        // Converts the 1-based display index back to the channel's zero-based place. The third
        // channel, with index 3, is sent as sort 2.
        selfBuildModifyBean.sort = data.index - 1



        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getApiService2()
                        .hideShowSelfBuildOne(AppUtils.toJsonBody(selfBuildModifyBean))
                }

                if (response.isSuccess) {
                    if (response.responseData != null) {
                        onSuccessfulOperation(this@SelfBuiltLiveViewModel)
                        if (channelList.isNotEmpty()){
                            // 根据频道实际状态刷新标题项，状态变化时通知刷新该分组
                            var target: SelfBuiltChannelData.SelfBuiltChannelChildData? = null
                            // actualState turns true as soon as any channel of the tapped group is
                            // alive, and target ends up as that group's header.
                            var actualState = false
                            // Holds the header's alive value before this call. Comparing it with
                            // actualState below decides whether the group's row needs a redraw.
                            var groupAllOff = false
                            channelList.forEach { group ->
                                if (group.id == data.parentId && group.source.isNullOrEmpty().not()) {
                                    group.source.forEach { live ->
                                        if (live.isHeader) {
                                            groupAllOff = live.alive
                                            target = live
                                        }
                                        if (!live.isHeader && live.alive) actualState = true
                                    }
                                }
                            }
                            // The header is rewritten from the current alive flags of its
                            // channels, so its state always follows the group's contents after a
                            // toggle.
                            target?.alive = actualState
                            // The row is posted only when the header's state flips. For example,
                            // if the header was true and no channel is alive any more, actualState
                            // is false and the row is refreshed.
                            if (actualState != groupAllOff) {
                                rowState.value = data.parentRows
                            }
                        }
                    } else {
                        showToast("data is null")
                    }
                } else {
                    response.responseCode
                    showToast(response.responseMsg)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    showToast(e.message)
                }
            }
        }
    }

    // 一键导入自建频道
    fun importSelfBuild(id: String) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getApiService2().importSelfBuild(id)
                }

                if (response.isSuccess) {
                    if (response.responseData != null) {
                        onSuccessfulOperation(this@SelfBuiltLiveViewModel)
                        // Each outcome, whether success, empty data, a server error or an
                        // exception, posts a value to errorMessage. Observers therefore hear back
                        // after every import attempt.
                        errorMessage.value = ""
                    } else {
                        errorMessage.value = "data is null"
                    }
                } else {
                    response.responseCode
                    errorMessage.value = response.responseMsg
                }

            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    errorMessage.value = e.message
                }
            }
        }
    }

}
