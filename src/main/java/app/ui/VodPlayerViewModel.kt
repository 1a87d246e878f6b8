/*
 * Drives a video-on-demand player screen. loadVodInfo fetches the title and starts the
 * recommendation request alongside it, then fetches watch history, and initPlayback picks an
 * episode and a line from that episode. Line choice runs through prepareEpisodeLines, which drops
 * lines without a play address, then through pickPreferredLine or pickDefaultLine depending on
 * whether the history line is still present, weighing LineHelper.isVipLine against
 * VipManager.isVip. The current episode, current line, episode number, history and failed line ids
 * are shared by the selection, switching, fallback and reporting methods. Results reach the UI
 * mostly through LiveData, with errorCodes and noticeCodes carrying numeric codes, while onStart
 * and onStop add the title to the collection and cancel it.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensatro.livestream.iptv.common.bean.QiuPianParam
import com.zensatro.livestream.iptv.common.bean.VideoRecommendData
import com.zensatro.livestream.iptv.common.bean.VodInfoData
import com.zensatro.livestream.iptv.model.pagedata.WatchHistory
import com.zensatro.livestream.iptv.player.R
import com.zensatro.livestream.iptv.player.bean.CidParams
import com.zensatro.livestream.iptv.player.bean.IdParams
import com.zensatro.livestream.iptv.player.bean.VodReportHistoryParams
import com.tv.core.net.TGNetManager
import shared.VodPlayState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil

/**
 * getSequence() supplies the id sent with every request here; values below 1 make onStart and
 * onStop do nothing.
 */
class VodPlayerViewModel : LoadingViewModel() {
    /**
     * The line currently playing; null until initPlayback or selectEpisode finds one, and set back
     * to null when prepareEpisodeLines finds none for a newly selected episode.
     */
    private var currentLine: VodInfoData.Videos? = null
    var currentEpisode: VodInfoData.VideoEpisode? = null
        private set
    /**
     * Server watch history; its num, lid and playProgress steer episode choice, line choice and
     * resume position, and selectEpisode and switchLine update them locally.
     */
    private var history: WatchHistory? = null
    /**
     * Episode list from the last successful loadVodInfo; initPlayback reads it with !!, and it is
     * only reached after the list was checked to be non-empty.
     */
    private var episodes: List<VodInfoData.VideoEpisode>? = null
    /**
     * Kept so that repeated onStart or onStop calls while a request is still in flight are ignored
     * rather than sent twice.
     */
    private var addCollectJob: Job? = null
    private var cancelCollectJob: Job? = null
    /**
     * Sent as t_tag in play stats and click reports; it is set from outside this class.
     */
    var tagText: String = ""

    var vodInfo = VodInfoData()
        private set
    /**
     * 1-based episode number; after a selection it holds the episode's eporder, and it is compared
     * with history.num to decide whether saved progress applies.
     */
    private var episodeNum = 1
    private val newApi = TGNetManager.getInstance().create(VodApi::class.java)
    //求片提交结果
    val qiuPianResult = MutableLiveData<Boolean>()
    //播放过程中的错误码
    val errorCodes = MutableLiveData<Int>()
    //播放过程通知
    val noticeCodes = MutableLiveData<Int>()
    /**
     * Filled once per loadVodInfo, and only if the recommendation request succeeds with data.
     */
    val recommendData = MutableLiveData<VideoRecommendData>()
    /**
     * Posted each time a line becomes current, after its checked flag and VodPlayState have been
     * updated.
     */
    val currentLineData = MutableLiveData<VodInfoData.Videos>()
    //加载状态
    val loadState = MutableLiveData<Boolean>()
    //播放失败的线id
    private val errorLineIds = arrayListOf<Long>()

    /**
     * Flags the current line as failed and records its lid in errorLineIds, which
     * getNextUnplayedLine skips; the list is cleared on every selectEpisode call and in onCleared.
     */
    fun markLinePlayError() {
        currentLine?.apply {
            isPlayError = true
            errorLineIds.add(lid)
        }
    }

    //点播基础信息
    fun loadVodInfo() {
        // Calls VodPlayState.reset() before anything loads, and runs the recommendation request in
        // parallel with the info request.
        VodPlayState.reset()
        loadRecommend()
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    newApi.getVodInfo(getSequence())
                }
                if (response.isSuccess) {
                    response.responseData?.let {
                        vodInfo = it
                        episodes = vodInfo.episodes
                        loadState.value = true
                        // loadState is set true even when the list is empty; that case posts error
                        // 1888 and never loads history or starts playback.
                        if (episodes.isNullOrEmpty()) {
                            postLineError()
                            return@launch
                        }
                        loadVodHistory()
                        return@launch
                    } ?: let {
                        // Null data and a failed response both show a toast and close the screen
                        // after one second.
                        ToastUtils.show("data is null")
                        delayFinish(1000L)
                    }
                } else {
                    response.responseCode
                    ToastUtils.show(response.responseMsg)
                    delayFinish(1000L)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The toast and the delayed finish run on the main dispatcher.
                withContext(Dispatchers.Main) {
                    ToastUtils.show(e.message)
                    delayFinish(1000L)
                }
            }
        }
    }

    //点播历史
    private fun loadVodHistory() {
        // initPlayback runs in every outcome: with history on success with data, and without it on
        // a failed response, null data or an exception. History therefore only affects the choice
        // and never blocks playback.
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    newApi.getHistory(getSequence())
                }
                if (response.isSuccess) {
                    if (response.responseData != null) {
                        history = response.responseData
                        initPlayback()
                        return@launch
                    }
                } else {
                    response.responseCode
                    response.responseMsg
                }
                initPlayback()
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    e.message
                    initPlayback()
                }
            }
        }
    }

    /**
     * -1 stands for no history line; pickDefaultLine checks for this value.
     */
    private fun getHistoryLid() = history?.lid ?: -1L

    //获取保存的播放进度
    fun getSavedPlayPosition(): Long {
        // Progress is stored in seconds and returned in milliseconds, and only when the history
        // refers to the current episode. For example, num 3, episodeNum 3 and playProgress 90 give
        // 90000; any other episode gives 0.
        return if (history?.num == episodeNum.toLong()) {
            (history?.playProgress ?: 0) * 1000
        } else 0L
    }

    /** Titles carry no preview length, so a locked line is never previewed (-1). */
    fun getPreviewDuration(): Long = -1L

    //初始化播放信息
    private fun initPlayback() {
        // Unless vodInfo.isMove is set, the history's episode number replaces the default of 1.
        if (!vodInfo.isMove) {
            history?.run {
                episodeNum = num.toInt()
            }
        }
        // Out-of-range numbers fall back to the first episode: 0 is raised to 1, and a number past
        // the end, such as 12 for 10 episodes, makes getOrNull return null, so episode 1 is used.
        episodeNum = episodeNum.coerceAtLeast(1)
        currentEpisode = episodes!!.getOrNull(episodeNum - 1)
        currentEpisode?:let {
            episodeNum = 1
            currentEpisode = episodes!![0]
        }
        currentEpisode?.apply {
            checked = true
            vodInfo.currPlayEpisodeNum = eporder
            currentLine = prepareEpisodeLines(this)
            // A null line means prepareEpisodeLines has already posted an error code, so nothing
            // further is set up.
            if (currentLine == null)
                return@initPlayback
            VodPlayState.setCurrentVideo(currentLine!!)
            currentLine!!.checked = true
            currentLineData.value = currentLine
            checkCanPlayNotice()
        }
    }

    /**
     *遍历当前集线路，找到播放地址不为空的线路。
     */
    private fun prepareEpisodeLines(episode: VodInfoData.VideoEpisode?): VodInfoData.Videos? {
        // Every failure path posts error 1888 before returning null, so callers only need to stop.
        if (episode == null) {
            postLineError()
            return null
        }
        if (episode.videoLine.isNullOrEmpty()){
            postLineError()
            return null
        }

        val historyLid = getHistoryLid()
        val playableVideos = mutableListOf<VodInfoData.Videos>()
        var lastHistoryVideos:VodInfoData.Videos? = null
        var bestAreadyPlayable:VodInfoData.Videos? = null
        var bestNeedVipLine:VodInfoData.Videos? = null

        // pos is the index within the filtered list, not the original one; lines with purl [a,
        // empty, c] give a.pos 0 and c.pos 1. The first line where LineHelper.isVipLine is true
        // goes to bestAreadyPlayable, the first where it is false goes to bestNeedVipLine, and the
        // history line is matched by lid.
        for (it in episode.videoLine){
            if (it.purl.isNullOrEmpty())
                continue
            it.pos = playableVideos.size
            playableVideos.add(it)

            if (historyLid == it.lid ){
                lastHistoryVideos = it
            }
            if (LineHelper.isVipLine(it)){
                if (bestAreadyPlayable == null)
                    bestAreadyPlayable = it
            } else {
                if (bestNeedVipLine == null)
                    bestNeedVipLine = it
            }
        }

        // When no line has an address, nothing is replaced. Otherwise the shared episode's
        // videoLine is overwritten, so later findPlayableLine, getNextUnplayedLine and the UI see
        // only lines that have an address.
        if (playableVideos.isEmpty()){
            postLineError()
            return null
        }
        //只保留有播放地址的线路
        episode.videoLine = playableVideos

        // The history-aware picker is used only when the history's lid is among this episode's
        // playable lines.
        return if (lastHistoryVideos != null) {
            pickPreferredLine(bestAreadyPlayable,bestNeedVipLine,lastHistoryVideos)
        } else {
            pickDefaultLine(bestAreadyPlayable,bestNeedVipLine)
        }
    }

    /**
     * With only isVipLine lines, a VIP user gets the first one, and others get error 1887 and
     * null. With only other lines, the first one is returned and a VIP user is also sent notice
     * 1892. With both kinds, VIP users get the isVipLine one and everyone else gets the other.
     */
    private fun pickDefaultLine(
        bestAreadyPlayable: VodInfoData.Videos?,
        bestNeedVipLine: VodInfoData.Videos?
    ): VodInfoData.Videos? {
        val isVip = VipManager.isVip()
        if (bestAreadyPlayable != null && bestNeedVipLine == null) {
            return if (isVip) {
                bestAreadyPlayable
            } else {
                postNoAvailableLine()
                null
            }
        }

        if (bestAreadyPlayable == null && bestNeedVipLine != null){
            if (isVip)
                postSwitchFailed()
            return bestNeedVipLine
        }

        if (bestAreadyPlayable != null && bestNeedVipLine != null) {
            //无历史最后一次的线 首选最优一条线
            if (getHistoryLid() == -1L) {
                // With no history line at all, the other line's isCanPlay mirrors VIP status,
                // which checkCanPlayNotice reads later.
                bestNeedVipLine.isCanPlay = isVip
            }

            return if (isVip) {
                bestAreadyPlayable
            } else {
                bestNeedVipLine
            }
        }

        return null
    }

    /**
     * Covers the same cases as pickDefaultLine, but the history line wins when the user may keep
     * it. VIP users get it if it is an isVipLine line, otherwise the first isVipLine line. Non-VIP
     * users get it unless it is an isVipLine line, in which case they get the first other line.
     */
    private fun pickPreferredLine(
        bestAreadyPlayable: VodInfoData.Videos?,
        bestNeedVipLine: VodInfoData.Videos?,
        lastHistoryVideos: VodInfoData.Videos?
    ): VodInfoData.Videos? {
        val isVip = VipManager.isVip()
        if (bestAreadyPlayable != null && bestNeedVipLine == null) {
            return if (isVip) {
                //非最优线优先vip
                if (LineHelper.isVipLine(lastHistoryVideos)) lastHistoryVideos else bestAreadyPlayable
            } else {
                postNoAvailableLine()
                null
            }
        }
        // The history line is not consulted here; the first non-isVipLine line is returned
        // whichever line the history named.
        if (bestAreadyPlayable == null && bestNeedVipLine != null) {
            if (isVip)
                postSwitchFailed()
            return bestNeedVipLine
        }

        return if (bestAreadyPlayable != null && bestNeedVipLine != null) {
            if (isVip) {
                //非最优线中 优先vip
                if (LineHelper.isVipLine(lastHistoryVideos)) lastHistoryVideos else bestAreadyPlayable
            } else {
                //非最会员线中 优先历史线
                if (LineHelper.isVipLine(lastHistoryVideos)) bestNeedVipLine else lastHistoryVideos
            }
        } else return null
    }

    //获取可播放的线
    fun findPlayableLine(): VodInfoData.Videos? {
        // Returns the first line with an address for which LineHelper.isVipLine is true;
        // checkCanPlayNotice uses its presence to post notice 1895.
        return currentEpisode?.videoLine?.firstOrNull {
            !it.purl.isNullOrEmpty() && LineHelper.isVipLine(it)
        }
    }

    //获取可以播放剩余的线
    fun getNextUnplayedLine(): VodInfoData.Videos? {
        // Skips lines whose lid is in errorLineIds, and returns null when every line has failed,
        // including an empty videoLine, for which all() is true. VIP users get the first remaining
        // isVipLine line, falling back to the first other line. Non-VIP users only ever get a
        // non-isVipLine line.
        currentEpisode?.let {
            if (it.videoLine.all { line -> errorLineIds.contains(line.lid) })
                return null
            var vipLine: VodInfoData.Videos? = null
            var notVipLine: VodInfoData.Videos? = null
            it.videoLine.forEach { video ->
                if (errorLineIds.contains(video.lid)) {
                    return@forEach
                }
                if (LineHelper.isVipLine(video)) {
                    if (vipLine == null) {
                        vipLine = video
                    }
                } else if (notVipLine == null) {
                    notVipLine = video
                }
            }
            if (VipManager.isVip()){
                return vipLine ?: notVipLine ?: null
            }
            return notVipLine
        } ?: let {
            return null
        }
    }

    //推荐列表
    private fun loadRecommend(){
        // Only a successful response with data touches recommendData; failed responses and
        // exceptions leave it unchanged.
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO){
                    newApi.getRecommend(getSequence())
                }
                if (response.isSuccess){
                    response.responseData?.let {
                        recommendData.value = it
                    }
                    return@launch
                }

                response.responseCode
                response.responseMsg
            } catch (e: Exception){
                e.printStackTrace()
                withContext(Dispatchers.Main){
                    e.message
                }
            }
        }
    }

    fun submitQiuPian(){
        // The episode id falls back to 0 when no episode is current; qiuPianResult is only ever
        // set to true, on success with data.
        val body = AppUtils.toJsonBody(QiuPianParam(getSequence(),currentEpisode?.eid?:0L))

        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO){
                    newApi.qiuPian(body)
                }
                if (response.isSuccess){
                    response.responseData?.let {
                        qiuPianResult.value = true
                    }
                    return@launch
                }

                response.responseCode
                response.responseMsg
            } catch (e: Exception){
                e.printStackTrace()
                withContext(Dispatchers.Main){
                    e.message
                }
            }
        }
    }

    //播放历史上报
    fun reportWatchHistory(
        isEnd: Boolean,
        lastPlayPosition: Long,
        duration: Long
    ){
        // Nothing is reported before an episode is current.
        if (currentEpisode == null) {
            return
        }

        // The position is rounded up to whole seconds, so 9001 ms counts as 10 s and is reported,
        // while 9000 ms is 9 s and is skipped unless isEnd is set.
        val diff = ceil(lastPlayPosition / 1000F).toInt()
        if (!isEnd && diff < 10) {
            //未结束且播放不足10秒时不上报历史
            return
        }
        var lastPosition = lastPlayPosition
        // Within the last 30 s the reported position becomes 0. For example, duration 3600000 and
        // position 3580000 give (-20000 - 30000), which is raised to 0. Any duration under 30 s
        // puts every position in this branch.
        if (lastPlayPosition > (duration - 30000)) {//播放到最后30秒看做播放完成
            lastPosition = ((lastPlayPosition - duration) - 30000).coerceAtLeast(0L)
        }

        // Times are sent in seconds, eid fills both eid and episodeId, and 0 stands for no current
        // line.
        val params = VodReportHistoryParams(
            eid = currentEpisode!!.eid,
            episodeId = currentEpisode!!.eid,
            vid = getSequence(),
            lastPlayLineId = currentLine?.lid?:0L,
            lastPlayPosition = lastPosition/1000,
            duration = duration / 1000,
            playNum = episodeNum,
            pic = vodInfo.picurl?:"",
            chname = vodInfo.chname?:"",
            title = vodInfo.name?:""
        )

        LineHelper.reportHistory(AppUtils.toJsonBody(params))
    }

    //点播播放统计
    fun reportPlayStats(
        isSucc: Boolean,
        countFrozen: Int,
        lastStartTime: Long,
        playStartTime: Long,
        lastLoadStartTime: Long,
        playLoadStartTime: Long,
        playDuration: Long
    ){
        // playTime and loadTime are differences of the start-time pairs, in seconds. A play
        // difference of 312000 ms gives 312.0 and sets is_eplay to true, since the threshold is
        // 300 s.
        val eventMap = HashMap<String,String>()

        eventMap["frozen"] = countFrozen.toString()
        val playTime = (playStartTime - lastStartTime) / 1000f
        val loadTime = (playLoadStartTime - lastLoadStartTime) / 1000f
        if (isSucc){
            eventMap["load_time"] = loadTime.toString()
            eventMap["play_time"] = playTime.toString()
            if (playTime >= 5*60){
                eventMap["is_eplay"] = true.toString()
            } else {
                eventMap["is_eplay"] = false.toString()
            }
        } else {
            // On failure, a text marker is appended to load_time and play_time is forced to "0",
            // but the 10 s check below still uses the computed playTime.
            eventMap["load_time"] = loadTime.toString() + "播放失败"
            eventMap["play_time"] = "0"
        }
        eventMap["content_name"] = vodInfo.name ?: ""
        eventMap["vod_time"] = playDuration.toString()
        eventMap["vod_episode"] = "" + episodeNum
        eventMap["t_tag"] = tagText
        eventMap["c_tag"] = vodInfo.label ?: ""
        eventMap["p_tag"] = vodInfo.customLabel ?: ""

        Analytics.report("vod_play",eventMap)

        // reportCid is sent only once playTime reaches 10 s; any error it raises is printed by the
        // handler and goes no further.
        if (playTime < 10) {
            return
        }
        //播放10s之后上报cid
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }
        viewModelScope.launch (exceptionHandler){
            withContext(Dispatchers.IO) {
                val json = AppUtils.toJsonBody(CidParams(getSequence()))
                newApi.reportCid(json)
            }
        }
    }

    //点播点击上报
    fun reportRoadClick(definitionType: String) {
        // Carries the same tags as reportPlayStats, plus the chosen line's name as
        // definition_type; switchLine calls it for each target that has an address.
        val properties = HashMap<String, String>()
        properties["vod_episode"] = "" + episodeNum
        properties["t_tag"] = tagText
        properties["content_name"] = vodInfo.name?:""
        properties["c_tag"] = vodInfo.label?:""
        properties["p_tag"] = vodInfo.customLabel?:""
        properties["definition_type"] = definitionType
        Analytics.report("vodroad_click",properties)
    }

    //选择剧集
    fun selectEpisode(num: Int) {
        // A missing history is created with the current line's lid, so prepareEpisodeLines prefers
        // the same line in the new episode if that episode has it. errorLineIds is cleared even
        // when num is out of range and nothing else changes.
        if (history == null) {
            history = WatchHistory()
            history!!.lid = currentLine?.lid?:-1L
        }
        errorLineIds.clear()
        val episode = episodes?.getOrNull(num - 1)
        episode?: return

        currentEpisode?.checked = false
        currentEpisode = episode.also { it.checked = true }
        // episodeNum takes the episode's eporder rather than num; the two agree only when eporder
        // matches the list position.
        episodeNum = currentEpisode!!.eporder
        vodInfo.currPlayEpisodeNum = episodeNum

        // The old line is unchecked first. If the new episode has no usable line, currentLine
        // stays null and the history is left untouched.
        currentLine?.checked = false
        currentLine = prepareEpisodeLines(currentEpisode)
        if (currentLine == null) {
            return
        }

        // Progress is zeroed and num moves to this episode, so getSavedPlayPosition returns 0 for
        // it.
        history?.playProgress = 0
        history?.num = episodeNum.toLong()
        VodPlayState.setCurrentVideo(currentLine!!)
        currentLine!!.checked = true
        currentLineData.value = currentLine
        checkCanPlayNotice()
    }
    //检测当前集线路的播放能力
    private fun checkCanPlayNotice() {
        // Posts notice 1895 only for a non-VIP user on a non-isVipLine line whose isCanPlay is not
        // false, and only when the episode has an isVipLine line with an address.
        if (VipManager.isVip()) return
        val line = LineHelper.isVipLine(currentLine)
        if (line) return
        if (currentLine?.isCanPlay != false) {
            val canPlayLine = findPlayableLine()
            if (canPlayLine != null) {
                //有可播放的vip线
                noticeCodes.value = 1895
                return
            }
        } else {
            return
        }
    }

    //切换线路 并切换后自动重连的标记操作
    fun switchLine(toLine: VodInfoData.Videos?, playPosition: Long, switchCurrentToNext: Boolean): Boolean {
        // Returns false without changing state when the target has no address (posting 1888), or
        // when it is an isVipLine line and the user is not VIP (an event is reported instead).
        // Otherwise the switch is applied and true is returned.
        if (toLine == null || toLine.purl.isNullOrEmpty()) {
            postLineError()
            return false
        }
        reportRoadClick(toLine.name)
        val isVipLine = LineHelper.isVipLine(toLine)
        val isVip = VipManager.isVip()
        if (isVipLine && !isVip) {
            Analytics.reportEvent("点播&最优线路", getSequence().toString(), vodInfo.name)
            return false
        }
        currentLine?.checked = false
        currentLine = toLine
        VodPlayState.setCurrentVideo(currentLine!!)
        currentLine!!.checked = true
        history?.lid = toLine.lid

        // The position is saved in seconds only if the history is on the current episode; 125400
        // ms becomes 125, which getSavedPlayPosition reads back as 125000.
        if (history?.num == episodeNum.toLong()) {
            history?.playProgress = playPosition / 1000
        }
        currentLineData.value = currentLine
        //标志位为true时，通知UI层自动执行next动作。
        if (switchCurrentToNext) {
            // postAutoNext sets noticeCodes before checkCanPlayNotice may set it again, so an
            // observer can receive 1893 followed by 1895.
            postAutoNext()
        }
        checkCanPlayNotice()
        return true
    }

    /**
     * postLineError and postNoAvailableLine write to errorCodes; postSwitchFailed and postAutoNext
     * write to noticeCodes.
     */
    private fun postLineError() {
        errorCodes.value = 1888
    }

    private fun postNoAvailableLine(){
        errorCodes.value = 1887
    }

    private fun postSwitchFailed(){
        noticeCodes.value = 1892
    }

    private fun postAutoNext() {
        noticeCodes.value = 1893
    }

    /**
     * Adds the title to the collection, skipping this for a sequence below 1 or while an earlier
     * add request is still active. On success it shows a toast, sets vodInfo.isFavorite, flags a
     * refresh and sets loadingState2 to true; exceptions are only printed.
     */
    override fun onStart() {
        if (getSequence() < 1) {
            return
        }

        val exception = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }
        addCollectJob?.run {
            if (isActive) {
                return@onStart
            }
        }
        addCollectJob = viewModelScope.launch (exception){
            val response = withContext(Dispatchers.IO) {
                val idParams = IdParams(getSequence())
                val json = AppUtils.toJsonBody(idParams)
                newApi.addCollect(json)
            }
            if (response.isSuccess) {
                ToastUtils.show(getString(R.string.collect_success))
                vodInfo.isFavorite = true
                RefreshState.getInstance().setRefreshNeeded(true)
                loadingState2.value = true
            } else {
                ToastUtils.show(response.msg)
            }
        }

    }

    /**
     * Mirrors onStart by cancelling the collection entry, guarded by its own job, and sets
     * isFavorite and loadingState2 to false on success.
     */
    override fun onStop() {
        if (getSequence() < 1) {
            return
        }
        val exception = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }
        cancelCollectJob?.run {
            if (isActive) {
                return@onStop
            }
        }
        cancelCollectJob = viewModelScope.launch(exception) {
            val response = withContext(Dispatchers.IO) {
                newApi.cancelCollect(getSequence())
            }
            if (response.isSuccess) {
                ToastUtils.show(getString(R.string.collect_cancel))
                vodInfo.isFavorite = false
                RefreshState.getInstance().setRefreshNeeded(true)
                loadingState2.value = false
            } else {
                ToastUtils.show(response.msg)
            }
        }
    }

    /**
     * Clears the recorded failed line ids along with the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        errorLineIds.clear()
    }
}
