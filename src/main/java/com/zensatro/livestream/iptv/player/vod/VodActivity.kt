/*
 * Plays a video-on-demand title whose id, source and tab name come from the launch intent;
 * VodPlayerViewModel loads the detail, and every line it posts on currentLineData is played here.
 * Player state callbacks drive watch-history and stats reporting, the resume seek, and error
 * recovery, which first replays the same url and then moves on to the next unplayed line. A float
 * view sits over the player, and while it is visible, notice states wait in pendingCustomizeStates
 * until it is hidden. Key events go to the float view first, then the controller. initView wires
 * the listeners and registers with VipManager before initData starts the load, and onDestroy
 * unregisters.
 */
package com.zensatro.livestream.iptv.player.vod

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jx.global.engine.player.core.BaseVideoView
import com.jx.global.engine.player.utils.PlayerUtils
import com.zensatro.livestream.iptv.common.bean.VodInfoData
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean
import com.zensatro.livestream.iptv.player.R
import com.zensatro.livestream.iptv.player.base.BaseVodPlayerActivity
import com.zensatro.livestream.iptv.player.databinding.ActivityVodBinding
import com.therouter.TheRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.VipManager
import app.ui.VipStateListener
import shared.AppConfig
import app.ui.AppUtils
import app.ui.RefreshState
import app.ui.DataCache
import shared.FeedbackDialog
import shared.LineSelectDialog
import shared.LoadingAnimCache
import app.ui.LogUtil
import app.ui.Analytics
import shared.RecommendMapper
import app.ui.getString2
import app.ui.SelectableItem
import app.ui.SystemController
import app.ui.ToastUtils
import app.ui.ViewUtils
import shared.VodPlayState
import app.ui.VodPlayerViewModel
import shared.VodUrlHelper

class VodActivity : BaseVodPlayerActivity(R.layout.activity_vod), VipStateListener {

    /**
     * Falls back to -1 when the intent or the "cid" extra is missing; initData hands it to the
     * view model.
     */
    private val contentId: Long by lazy {
        intent?.getLongExtra("cid", -1L) ?: -1L
    }

    private val mFrom: String by lazy {
        intent?.getStringExtra("key_from") ?: ""
    }

    private val mTabName: String by lazy {
        intent?.getStringExtra("key_tab_name") ?: ""
    }

    private val viewModel by viewModels<VodPlayerViewModel>()

    private val mBinding: ActivityVodBinding by viewBinding(ActivityVodBinding::bind)

    /**
     * One controller per activity; initView attaches it to the video view and getController
     * returns the same instance.
     */
    private val controllerContainer: VodControllerContainer by lazy {
        VodControllerContainer(this)
    }

    /**
     * Loaded from the view model's saved position before each playVideo and read by seekToLastLook
     * once state 2 arrives; 0 or below means no seek.
     */
    private var lastWatchPosition: Long = 0
    /**
     * Set after togglePlayback has replayed the current url, so the next -1 state switches lines
     * instead; cleared by onEpisodeCompleted or when no line is left.
     */
    private var pendingAutoPlay: Boolean = false
    /**
     * Counts state 6 callbacks; reset on state 5, onPause, each started url and each episode
     * change, and sent with the play stats.
     */
    private var bufferCount: Int = 0
    /**
     * These millisecond timestamps are only read by saveProgress, which passes them to
     * reportPlayStats.
     */
    private var lastSwitchTime: Long = 0
    private var playStartTime: Long = 0
    private var prepareStartTime: Long = 0
    private var lastStateChangeTime: Long = 0
    private var isFirstLoad: Boolean = true
    /**
     * Customize states held back while the float view is visible; setFloatVisible(false) applies
     * them in arrival order.
     */
    private val pendingCustomizeStates = ArrayList<Int>()
    /**
     * The last url given to playUrl, which the replay paths (1488, 1489 and togglePlayback) reuse.
     */
    private var currentUrl = ""

    override fun getCustomLabel(): String? {
        return viewModel.vodInfo.customLabel
    }

    override fun getCid(): Long {
        return contentId
    }

    override fun getContentName(): String? {
        return viewModel.vodInfo.name
    }

    override fun getTabName(): String {
        return mTabName
    }

    override fun getContentLabel(): String? {
        return viewModel.vodInfo.label
    }

    override fun onControllerEvent(clickType: Int, event: Any?, flag: Boolean) {
        super.onControllerEvent(clickType, event, flag)
        // For 1482 the event must be an Int episode order, otherwise the cast throws
        // ClassCastException.
        if (clickType == 1482) {
            this.onEpisodeCompleted(event as Int)
        } else {
            when (clickType) {
                1485 -> showFeedbackDialog()
                1486 -> showEpisodeDialog()
                1487 -> viewModel.submitQiuPian()
                1488 -> {
                    resetPlayerState();
                    controllerContainer.hideNow()
                    playUrl(this.currentUrl)
                }

                // Marks the current line playable first, so the lock check in playUrl lets this
                // replay through.
                1489 -> {
                    VodPlayState.getCurrentVideo()?.isCanPlay = true
                    playUrl(this.currentUrl)
                }
            }
        }
    }

    private fun initLoadingAnim() {
        val videoSource = LoadingAnimCache.getInstance().getPath(mContext)
        // With no cached animation a download is started and the loading view gets no source this
        // time; otherwise the clip plays looped (see onPlayerPrepared).
        if (TextUtils.isEmpty(videoSource)) {
            LoadingAnimCache.getInstance().download(mContext)
            return
        } else {
            mBinding.loadingAnim.setVideoPath(videoSource)
            mBinding.loadingAnim.setOnErrorListener { _, _, _ -> onPlayerError() }
            mBinding.loadingAnim.setOnPreparedListener { mediaPlayer -> onPlayerPrepared(mediaPlayer) }
        }
    }

    override fun initView() {
        initLoadingAnim()
        val videoView = findViewById<View>(R.id.player) as BaseVideoView<*>
        setVideoView(videoView)
        getVideoView().setVideoController(controllerContainer)
        super.initView()

        // Choosing a different episode goes through onEpisodeCompleted with its order; choosing
        // the current one only hides the float view.
        mBinding.floatView.setEpisodeClickListener { _, item ->
            val episode = item as VodInfoData.VideoEpisode
            if (episode != viewModel.currentEpisode) {
                onEpisodeCompleted(episode.eporder)
            }
            setFloatVisible(false)
        }

        mBinding.floatView.playClick = {
            setFloatVisible(false)
        }

        mBinding.floatView.collectClick = {
            toggleFavorite()
        }

        getVideoView().setOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(state: Int) {}

            override fun onPlayStateChanged(state: Int) {
                // State -1 stops the loading clip, reports history and stats unforced, then
                // togglePlayback decides between a replay and a line switch.
                when (state) {
                    -1 -> {
                        stopLoading()
                        lastStateChangeTime = System.currentTimeMillis()
                        saveWatchProgress(false)
                        saveProgress(false)
                        togglePlayback()
                    }

                    // State 5 stamps the switch time, reports stats unforced and watch history
                    // with save set to true, and restarts the buffer count.
                    5 -> {
                        lastSwitchTime = System.currentTimeMillis()
                        saveProgress(false)
                        saveWatchProgress(true)
                        bufferCount = 0
                    }

                    // State 2 stops the loading clip, stamps start and change times, sets
                    // customize state 1889, reapplies the stored speed and seeks to the saved
                    // position.
                    2 -> {
                        stopLoading()
                        playStartTime = System.currentTimeMillis()
                        lastStateChangeTime = System.currentTimeMillis()
                        controllerContainer.setCustomizeState(1889)
                        getVideoView().setSpeed(VodPlayState.getSpeed())
                        seekToLastLook()
                    }

                    6 -> {
                        bufferCount++
                    }
                }
            }

            override fun onCustomizeStateChanged(state: Int) {}
        })

        VipManager.register(this)
        reportDisplayEvent()
    }

    /**
     * Null content names and labels are sent as empty strings, and any exception while building or
     * tracking the event is caught so initView still finishes.
     */
    private fun reportDisplayEvent() {
        try {
            val params = HashMap<String, Any>()
            params["content_name"] = getContentName() ?: ""
            params["display_source"] = mFrom
            params["t_tag"] = mTabName
            params["c_tag"] = getContentLabel() ?: ""
            params["p_tag"] = getCustomLabel() ?: ""
            Analytics.track("vod_display", params)
        } catch (e: Exception) {
        }
    }

    override fun onVipStateChanged(granted: Boolean) {
        // Losing access only shows state 1901, and only when tips are enabled in AppConfig.
        if (!granted) {
            if (AppConfig.getInstance().isTipEnabled()) {
                getVideoView().setCustomizeState(1901)
            }
            return
        }
        if (ViewUtils.isVisible(mBinding.floatView)) {
            mBinding.floatView.refreshVipVisibility()
        }
        if (viewModel.vodInfo.episodes.isNullOrEmpty()) {
            return
        }
        // Access granted: the current line is switched again at the current position without
        // auto-play, and states 1894 then 1889 are set only when the switch succeeds; nothing
        // happens without episodes or a current line.
        if (playVideoAt(viewModel.currentLineData.value ?: return, getVideoView().currentPosition, false)) {
            getVideoView().setCustomizeState(1894);
            getVideoView().setCustomizeState(1889)
        }
    }

    override fun initObserver() {
        // The loaded flag is not read; each emission refills the float view from vodInfo and shows
        // it.
        viewModel.loadState.observe(this) { loaded ->
            mBinding.floatView.setDetailData(viewModel.vodInfo)
            setFloatVisible(true)
            updateFavorite(viewModel.vodInfo.isFavorite)
        }
        // The emitted flag is the new favourite state; it updates both views and asks RefreshState
        // for a refresh.
        viewModel.loadingState2.observe(this) { liked ->
            RefreshState.getInstance().setRefreshNeeded(true)
            updateFavorite(liked)
            mBinding.floatView.setFavorite(liked)
            controllerContainer.setDetailData(viewModel.vodInfo)
        }
        // Every posted line resets the player before playback, whether it comes from the first
        // load, a line switch or an episode change.
        viewModel.currentLineData.observe(this) { video ->
            resetPlayerState()
            playVideo(video)
        }
        viewModel.recommendData.observe(this) { recommendation ->
            if (recommendation.card != null) {
                val videoList = RecommendMapper.map(recommendation.card)
                if (videoList != null) {
                    mBinding.floatView.setRecommendData(videoList)
                }
            }
        }
        // Error states go straight to the player, bypassing the queue; 1887 also drops queued
        // states so a later hide cannot reapply them, and 1888 or 1887 add 1890 while the float
        // view is hidden.
        viewModel.errorCodes.observe(this) { state ->
            stopLoading()
            getVideoView().release()
            if (state == 1887) {
                pendingCustomizeStates.clear()
            }
            getVideoView().setCustomizeState(state)
            if (state == 1888 || state == 1887) {
                if (!ViewUtils.isVisible(mBinding.floatView)) {
                    getVideoView().setCustomizeState(1890)
                }
            }
        }
        // Notice states go through queueCustomizeState, so they wait while the float view is
        // shown.
        viewModel.noticeCodes.observe(this) { state ->
            queueCustomizeState(state)
        }
        viewModel.qiuPianResult.observe(this) {
            getVideoView().setCustomizeState(1897)
        }
    }

    override fun getPlayerViewModel(): VodPlayerViewModel {
        return viewModel
    }

    override fun getController(): VodControllerContainer {
        return controllerContainer
    }

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // After destruction every key is consumed and nothing is dispatched.
        if (isDestroyed) {
            return true
        }
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                // Back or Escape closes the activity from the float view, otherwise hides a
                // showing controller or brings the float view back; the key is always consumed.
                if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    if (ViewUtils.isVisible(mBinding.floatView)) {
                        finish()
                        return true
                    }
                    if (controllerContainer.isShowing) {
                        controllerContainer.hide()
                    } else {
                        setFloatVisible(true)
                    }
                    return true
                }
                if (ViewUtils.isVisible(mBinding.floatView)) {
                    return mBinding.floatView.dispatchKeyEvent(event)
                }
                // With the controller hidden, a key it does not handle shows it instead; either
                // way the key is consumed. With it showing, the fade-out restarts before dispatch.
                if (!controllerContainer.isShowing) {
                    if (!controllerContainer.dispatchKeyEvent(event)) {
                        controllerContainer.show()
                    }
                    return true
                }
                controllerContainer.startFadeOut()
                return controllerContainer.dispatchKeyEvent(event)
            }
        }
        // Only non-down actions reach here, because every ACTION_DOWN branch above returns.
        return super.dispatchKeyEvent(event)
    }

    override fun getPageName(): String {
        return "vodplay"
    }

    override fun initData() {
        // The id and tab text are set on the view model before loadVodInfo is called.
        viewModel.setSequence(contentId)
        viewModel.tagText = mTabName
        viewModel.loadVodInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLoading()
        VipManager.unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Pausing reports watch history unforced but play stats forced, then restarts the buffer
        // count.
        saveWatchProgress(false)
        lastSwitchTime = System.currentTimeMillis()
        saveProgress(true)
        bufferCount = 0
    }

    override fun onResume() {
        super.onResume()
        mBinding.floatView.updateVipButton()
    }

    private fun setFloatVisible(visible: Boolean) {
        // Showing sets state 1891; hiding sets 1890, clears isFirstLoad and flushes the queue.
        if (visible) {
            getVideoView().setCustomizeState(1891)
            ViewUtils.setVisible(mBinding.floatView, true)
        } else {
            isFirstLoad = false
            getVideoView().setCustomizeState(1890)
            ViewUtils.setVisible(mBinding.floatView, false)
            if (VipManager.isVip()) {
                // With access granted, one queued 1895 state is dropped
                val stateList = ArrayList<Int>()
                for (state in pendingCustomizeStates) {
                    if (state == 1895) {
                        stateList.add(state)
                    }
                }
                if (!stateList.isEmpty()) {
                    pendingCustomizeStates.remove(stateList.first())
                }
            }
            if (pendingCustomizeStates.size > 0) {
                for (state in pendingCustomizeStates) {
                    getVideoView().setCustomizeState(state)
                }
                pendingCustomizeStates.clear()
            }
        }
    }

    private fun playVideo(video: VodInfoData.Videos) {
        // A signed url is written back into video.purl, so later reads of that line get the signed
        // form.
        var url = video.purl
        if (VodUrlHelper.needSign(video)) {
            url = AppUtils.signUrl(url)
            video.purl = url
        }
        // The saved position is read before playback starts, so the state 2 seek sees it.
        lastWatchPosition = viewModel.getSavedPlayPosition()
        controllerContainer.setDetailData(viewModel.vodInfo)
        if (isFirstLoad) {
            setFloatVisible(true)
        }
        playUrl(url)
    }

    private fun playUrl(url: String) {
        currentUrl = url
        // The current line is locked: play it once access is granted, otherwise report state 1900
        if (VodPlayState.getCurrentVideo()?.isCanPlay == false) {
            // With a preview duration other than -1 the line is only unlocked and nothing starts
            // in this call; for a VIP the recursive call passes the lock check because the flag is
            // already true.
            if (viewModel.getPreviewDuration() == -1L) {
                stopLoading()
                if (VipManager.isVip()) {
                    VodPlayState.getCurrentVideo()?.isCanPlay = true
                    playUrl(currentUrl)
                } else {
                    getVideoView().setCustomizeState(1900)
                }
            } else {
                VodPlayState.getCurrentVideo()?.isCanPlay = true
            }
            return
        }
        prepareStartTime = System.currentTimeMillis()
        LogUtil.e("joker url=" + url)
        // An empty url sets the controller's play state to -1 and leaves the player and
        // isFirstLoad untouched.
        if (url.isEmpty()) {
            controllerContainer.setPlayState(-1)
            return
        }
        getVideoView().setUrl(url)
        getVideoView().setScreenScaleType(VodPlayState.getScreenScaleType())
        getVideoView().start()
        isFirstLoad = false
        bufferCount = 0
    }

    private fun stopLoading() {
        mBinding.loadingAnim.stopPlayback()
        ViewUtils.setVisible(mBinding.loadingAnim, false)
    }

    private fun saveProgress(force: Boolean) {
        // force is passed through unchanged; the other values are this activity's counters and
        // timestamps plus the live position.
        viewModel.reportPlayStats(
            force, bufferCount, playStartTime, lastSwitchTime,
            prepareStartTime, lastStateChangeTime, getVideoView().currentPosition
        )
    }

    private fun seekToLastLook() {
        // The resume label is hidden after 3000 ms by a lifecycleScope coroutine, which is
        // cancelled if the activity is destroyed first.
        if (lastWatchPosition > 0) {
            ViewUtils.setVisible(mBinding.tvContinueProgress, true)
            mBinding.tvContinueProgress.text = getString(R.string.last_look) + PlayerUtils.stringForTime(lastWatchPosition.toInt())
            lifecycleScope.launch(Dispatchers.Main) {
                delay(3000)
                ViewUtils.setVisible(mBinding.tvContinueProgress, false)
            }
            getVideoView().seekTo(lastWatchPosition)
        }
    }

    // States raised while the float view is shown are applied once it is hidden
    private fun queueCustomizeState(state: Int) {
        if (ViewUtils.isVisible(mBinding.floatView)) {
            pendingCustomizeStates.add(state)
        } else {
            getVideoView().setCustomizeState(state)
        }
    }

    private fun playVideoAt(video: VodInfoData.Videos, position: Long, autoPlay: Boolean): Boolean {
        // The switch time is stamped before the view model tries the switch, even when it fails.
        lastSwitchTime = System.currentTimeMillis()
        return viewModel.switchLine(video, position, autoPlay)
    }

    private fun saveWatchProgress(save: Boolean) {
        viewModel.reportWatchHistory(save, getVideoView().currentPosition, getVideoView().duration)
    }

    // A first error retries the same url, a further one switches to the next line
    private fun togglePlayback() {
        // Second error: state 1899 is set, the line is marked failed and the next unplayed line is
        // tried at the saved position; no line or a refused switch sets the controller's play
        // state to -1.
        if (pendingAutoPlay) {
            getVideoView().setCustomizeState(1899)
            viewModel.markLinePlayError()
            val video = viewModel.getNextUnplayedLine()
            if (video == null) {
                pendingAutoPlay = false
                controllerContainer.setPlayState(-1)
            } else if (playVideoAt(video, viewModel.getSavedPlayPosition(), false)) {
                VodPlayState.setCurrentVideo(video)
            } else {
                controllerContainer.setPlayState(-1)
            }
            return
        }
        // First error: the replay and the flag only happen when a SystemController is registered
        // and ready; otherwise this error is left without a retry.
        val systemController = TheRouter.get(SystemController::class.java)
        if (systemController?.isReady() == true) {
            resetPlayerState()
            playUrl(this.currentUrl)
            pendingAutoPlay = true
        }
    }

    private fun showEpisodeDialog() {
        // Lists the current episode's lines; with no current episode no dialog opens.
        val detail = viewModel.currentEpisode ?: return
        val episodeDialog = LineSelectDialog.newInstance()
        episodeDialog.setOnItemClickListener(object : LineSelectDialog.OnItemClickListener {
            override fun onItemClick(item: SelectableItem) {
                item as VodInfoData.Videos
                // Picking the line already playing does nothing; a successful switch keeps the
                // current position, auto-plays and records the line as current.
                if (VodPlayState.getCurrentVideo() == item) {
                    return
                }
                if (playVideoAt(item, getVideoView().currentPosition, true)) {
                    VodPlayState.setCurrentVideo(item)
                }
            }
        })
        // The line whose vid matches the current video is checked and focused; with no current
        // video the id is "", nothing matches and index 0 is used.
        val selectedId: Any = VodPlayState.getCurrentVideo()?.vid ?: ""
        var selectedIndex = 0
        detail.videoLine?.forEachIndexed { index, video ->
            if (selectedId == video.vid) {
                video.setChecked(true)
                selectedIndex = index
            } else {
                video.setChecked(false)
            }
        }
        episodeDialog.show(supportFragmentManager, detail.videoLine, selectedIndex)
        episodeDialog.requestDefaultFocus()
    }

    private fun onEpisodeCompleted(epOrder: Int) {
        // Dropping the retry flag and the queue keeps the old episode's errors and notices from
        // carrying over; stats are sent forced before selectEpisode loads the new one.
        pendingAutoPlay = false
        lastSwitchTime = System.currentTimeMillis()
        saveProgress(true)
        bufferCount = 0
        pendingCustomizeStates.clear()
        getVideoView().setCustomizeState(1889)
        getVideoView().setCustomizeState(1896)
        viewModel.selectEpisode(epOrder)
    }

    private fun showFeedbackDialog() {
        val feedBackList = DataCache.getVodFeedbackList()
        // A missing or empty feedback list opens no dialog.
        if (feedBackList == null || feedBackList.isEmpty()) {
            return
        }
        val channelsDialog = FeedbackDialog.newInstance()
        channelsDialog.setOnFeedbackListener { bean -> onFeedbackSuccess(bean) }
        channelsDialog.show(supportFragmentManager, "ChannelsDialog")
        // The list is handed to the dialog 300 ms after show, inside lifecycleScope.
        lifecycleScope.launch {
            delay(300)
            channelsDialog.setData(feedBackList, 0)
        }
        channelsDialog.requestDefaultFocus()
    }

    private fun onPlayerError(): Boolean {
        return true
    }

    private fun onPlayerPrepared(mediaPlayer: MediaPlayer) {
        // Looping keeps the loading clip running until stopLoading stops it.
        mediaPlayer.setLooping(true)
        mediaPlayer.start()
    }

    companion object {
        /**
         * Same as launch with an empty tab name.
         */
        fun start(context: Context?, cid: Long, from: String) {
            launch(context, cid, from)
        }

        fun launch(context: Context?, cid: Long, from: String, tabName: String = "") {
            // A null context starts nothing; all three extras are always put, so the tab name
            // defaults to "".
            context?.let {
                val intent = Intent(it, VodActivity::class.java)
                intent.putExtra("cid", cid)
                intent.putExtra("key_from", from)
                intent.putExtra("key_tab_name", tabName)
                it.startActivity(intent)
            }
        }
    }

    /**
     * Shows the success toast for any submitted feedback.
     */
    private fun onFeedbackSuccess(bean: FeedBackBean) {
        ToastUtils.show(getString2(R.string.feedback_success))
    }
}
