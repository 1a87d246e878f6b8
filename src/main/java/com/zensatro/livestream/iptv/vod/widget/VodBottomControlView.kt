/*
 * Builds the bottom playback overlay for on-demand video: a vertically scrolling grid of rows for
 * the menu buttons, the seek bar and the episodes split into pages. setCurrentVideoData fills the
 * rows, and a PresenterAdapter picks the presenter for each row by its class. Click and edge-key
 * listeners on those presenters open selection dialogs, change play state or speed, or move
 * between episode pages. episodeFastTypes and episodeFastType hold the shared page state that
 * every navigation method reads and updates. Key presses arrive through onKeyDown, which shows the
 * hidden controls and may seek once.
 */
package com.zensatro.livestream.iptv.vod.widget

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import com.zensatro.livestream.iptv.common.bean.VodInfoData
import com.zensatro.livestream.iptv.common.event.GridViewEmptyType
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean
import com.zensatro.livestream.iptv.common.model.bean.VodSpeedItemBean
import com.zensatro.livestream.iptv.model.repository.DataCallback
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository
import com.zensatro.livestream.iptv.vod.R
import com.zensatro.livestream.iptv.vod.VodInfoPlayActivity
import com.zensatro.livestream.iptv.vod.event.FeedbackClickEvent
import com.zensatro.livestream.iptv.vod.event.SwitchExposeEvent
import com.zensatro.livestream.iptv.vod.event.VodEpisodeFastType
import com.zensatro.livestream.iptv.vod.event.VodMenuBtnType
import com.zensatro.livestream.iptv.vod.event.VodSeekType

import app.ui.Analytics
import app.ui.EventBusHelper
import shared.EmptyPresenter
import shared.FeedbackDialog
import shared.GridBridgeAdapter
import shared.ItemListAdapter
import shared.LocalCache
import support.ScaleAdapter as ScreenScaler
import shared.SelectDialog
import shared.SelectItem
import shared.TypePresenterSelector
import shared.ViewHelper
import app.ui.VipManager
import shared.VodBottomControlBinding
import shared.VodEpisodeFastPresenter
import shared.VodEpisodePresenter
import shared.VodMenuBtnPresenter
import shared.VodSeekPresenter
import shared.VodSpeedData
import shared.isHidden
import shared.isShowing
import app.ui.setVisible

/**
 * After setCurrentVideoData the grid rows are, in order: the menu row at position 0, the seek row
 * at position 1, then (when episodes are paged) the current page row and the row holding all
 * pages. Several steps depend on these positions.
 */
class VodBottomControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVodBottomControlView(context, attrs, defStyleAttr) {
    /**
     * Inflation attaches the layout to this view and happens on first access, which is the init
     * block's first viewBinding read.
     */
    private val binding = lazy { VodBottomControlBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    ) }
    /**
     * Applied to mVideoControl whenever a speed is picked in showSpeedDialog.
     */
    var currSpeed = 1f
    private var videoData: VodInfoData? = null

    // 倍速选择
    private var speedItem: VodSpeedItemBean? = null
    /**
     * Kept so that setMenuData(true) can remove the old menu row before it inserts a new one at
     * position 0.
     */
    private var menuType: VodMenuBtnType? = null
    /**
     * Page currently shown in the episode row; null until buildEpisodeFastTypes runs, and page
     * navigation does nothing while it is null.
     */
    private var episodeFastType: VodEpisodeFastType? = null
    /**
     * Assigned only in handleFavoriteMenu, so setMenuSelected has no effect before the favorite
     * button has been clicked.
     */
    private var menuBtnData: VodMenuBtnType.VodMenuBtnData? = null

    private val seekPresenterLazy = lazy { VodSeekPresenter() }

    private val menuBtnPresenterLazy = lazy { VodMenuBtnPresenter() }

    private val episodePresenterLazy = lazy { VodEpisodePresenter() }

    private val episodeFastPresenterLazy = lazy { VodEpisodeFastPresenter() }

    //全部选集
    private val episodeFastTypes = ArrayList<VodEpisodeFastType>()

    private var adapter: ItemListAdapter? = null
    var tabName: String = ""

    /**
     * The binding and presenter lazies are declared above this block, so they are already assigned
     * when viewBinding and PresenterAdapter's init read them here.
     */
    init {
        // Position 1 is the seek row, so the seek bar is the initially selected row.
        viewBinding.controlGrid.selectedPosition = 1
        viewBinding.controlGrid.verticalSpacing = ScreenScaler.getInstance().scaleSize(40)
        viewBinding.controlGrid.windowAlignment = 1
        viewBinding.controlGrid.windowAlignmentOffsetPercent = 50f
        // The selector maps each row object's class to its presenter, ItemListAdapter holds the
        // rows, and GridBridgeAdapter connects them to the grid.
        val pa = PresenterAdapter()
        adapter = ItemListAdapter(pa)
        viewBinding.controlGrid.adapter = GridBridgeAdapter(adapter)
    }

    private val seekPresenter: VodSeekPresenter
        get() = (this.seekPresenterLazy.value)

    private val menuBtnPresenter: VodMenuBtnPresenter
        get() = (this.menuBtnPresenterLazy.value)

    private val episodePresenter: VodEpisodePresenter
        get() = (this.episodePresenterLazy.value)

    private val episodeFastPresenter: VodEpisodeFastPresenter
        get() = (this.episodeFastPresenterLazy.value)

    private val viewBinding: VodBottomControlBinding
        get() = (this.binding.value)

    /**
     * 获取反馈数据
     */
    private fun getFeedbackData() {
        // A non-empty cached list is used directly; the repository is asked only when the cache is
        // null or empty.
        val feedbackList: List<FeedBackBean>? = LocalCache.getFeedbackList()
        if (feedbackList != null && feedbackList.isNotEmpty()) {
            showFeedbackDialog(feedbackList)
        } else {
            ULiveTvDataRepository.getInstance().getVodFeedbackList(object : DataCallback<List<FeedBackBean>> {
                override fun onSuccess(data: List<FeedBackBean>) {
                    // Caching before showing means later opens skip the network call.
                    LocalCache.saveFeedbackList(data)
                    showFeedbackDialog(data)
                }

                // On failure no dialog is shown and nothing is retried.
                override fun onFail(code: Int, msg: String?) {
                }
            })
        }
    }

    /**
     * 点播视频线路
     */
    fun showVideoSelectDialog() {
        // Does nothing unless the view is hosted in a VodInfoPlayActivity, which supplies the
        // current video lines.
        val activity = context as? VodInfoPlayActivity ?: return
        val selectDialog = SelectDialog.newInstance()
        selectDialog.setOnItemSelectListener(object : SelectDialog.OnItemSelectListener {
            override fun onItemSelected(bean: SelectItem) {
                val videos = bean as VodInfoData.Videos
                val currentPlatform = activity.getCurrentVideos()
                // Picking the line that is already playing leaves everything unchanged.
                if (currentPlatform == videos) return
                val switchSuccess = activity.switchVideoSource(videos, true)
                if (switchSuccess) {
                    // The menu row is built from the current videos, so after a successful switch
                    // it is rebuilt and focus moves back to its first button.
                    menuBtnPresenter.setFocusPosition(0)
                    setMenuData(true)
                }
            }
        })
        // 找到当前选中的线路
        val cid: Any = activity.getCurrentVideos()?.vid ?: ""
        // pos stays 0 if no line's vid matches the current one; if several match, the last match
        // wins.
        var pos = 0
        // This also rewrites isChecked on every line, so only lines matching the current vid show
        // as checked in the dialog.
        activity.getCurrentEpisode().videoLine?.forEachIndexed { index, videos ->
            val checked = cid == videos.vid
            if (checked) pos = index
            videos.isChecked = checked
        }
        val fragmentManager = (this.context as FragmentActivity).supportFragmentManager
        selectDialog.showWithData(
            fragmentManager,
            activity.getCurrentEpisode().videoLine,
            pos
        )
        selectDialog.startAutoHide()
        // The overlay is hidden while the dialog is on screen.
        hideControls()
    }

    override fun hideControls() {
        // The exit animation plays only when the title is visible, so a title that is already
        // hidden is not animated again.
        if (viewBinding.txtVideoTitle.isShowing()) {
            viewBinding.txtVideoTitle.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out))
            viewBinding.txtVideoTitle.setVisible(false)
        }
        ViewHelper.onHidden(viewBinding.groupBottomControl)
        viewBinding.groupBottomControl.setVisible(false)
        // Resets the selection to the seek row, so the next showControls starts from the seek bar.
        viewBinding.controlGrid.setSelectedPosition(1)

        super.hideControls()
    }

    // 设置倍率
    fun showSpeedDialog() {
        val speedSelectDialog = SelectDialog.newInstance()
        speedSelectDialog.setOnItemSelectListener(object : SelectDialog.OnItemSelectListener {
            override fun onItemSelected(bean: SelectItem) {
                val vodSpeedItemBean = bean as VodSpeedItemBean
                // Choosing the speed that is already active does nothing.
                if (speedItem == vodSpeedItemBean) return
                // VIP-only speeds are applied only for VIP users; other users are sent to the VIP
                // page and currSpeed stays unchanged.
                if (vodSpeedItemBean.isVip) {
                    if (VipManager.isVip()) {
                        speedItem = vodSpeedItemBean
                        currSpeed = speedItem!!.speed
                        mVideoControl?.setSpeed(currSpeed)
                        // Rebuilds the menu row because createVodMenuList receives speedItem, so
                        // the speed button reflects the new choice.
                        this@VodBottomControlView.setMenuData(true)

                        // 倍速选择 埋点
                        val map: MutableMap<String, Any?> = ArrayMap()
                        map["content_name"] = videoData?.name
                        map["t_tag"] = this@VodBottomControlView.tabName
                        map["c_tag"] = videoData?.label
                        map["p_tag"] = videoData?.customLabel
                        map["speed_type"] = vodSpeedItemBean.name
                        Analytics.onEvent("vodspeed_click", map)
                    } else {
                        //开通VIP
                        VipManager.openVipPage("点播&倍速", "" + videoData?.id, videoData?.name)
                    }
                } else {
                    speedItem = vodSpeedItemBean
                    currSpeed = speedItem!!.speed
                    mVideoControl?.setSpeed(currSpeed)
                    this@VodBottomControlView.setMenuData(true)

                    // 倍速选择 埋点
                    val map: MutableMap<String, Any?> = ArrayMap()
                    map["content_name"] = videoData?.name
                    map["t_tag"] = this@VodBottomControlView.tabName
                    map["c_tag"] = videoData?.label
                    map["p_tag"] = videoData?.customLabel
                    map["speed_type"] = vodSpeedItemBean.name
                    Analytics.onEvent("vodspeed_click", map)
                }
            }
        })
        // With no prior choice, position 2 is both preselected and passed to speedList; otherwise
        // the chosen item's own position is used.
        val pos = if (speedItem == null) 2 else speedItem!!.position
        val fragmentManager = (this.context as FragmentActivity).supportFragmentManager
        speedSelectDialog.showWithData(
            fragmentManager,
            VodSpeedData.speedList(pos),
            pos
        )
        speedSelectDialog.startAutoHide()
        hideControls()
    }

    /**
     * The flag is inverted: true clears isSelected. Only row 0, the menu row, is refreshed.
     */
    fun setMenuSelected(notSelected: Boolean) {
        if (menuBtnData != null) {
            menuBtnData!!.isSelected = !notSelected
            adapter?.notifyRangeChanged(0, 1)
        }
    }

    override fun isKeySeekEnabled(): Boolean {
        return seekPresenter.isSeekEnabled()
    }

    override fun showControls() {
        super.showControls()
        viewBinding.txtVideoTitle.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_in))
        viewBinding.txtVideoTitle.setVisible(true)
        viewBinding.groupBottomControl.setVisible(true)
        ViewHelper.onShown(viewBinding.controlGrid)
        // The seek row requests focus 100 ms after the grid has been shown.
        viewBinding.controlGrid.postDelayed({ this.seekPresenter.requestSeekFocus() }, 100L)
    }

    override fun onSeekPosition(position: Int) {
        seekPresenter.setSeekPosition(position)
    }

    fun togglePlayPause() {
        // While the player is preparing or play is locked, the seek bar only shows the paused
        // state and the player is not touched.
        if (mVideoControl?.isPreparing() == true || mVideoControl?.isPlayLocked() == true) {
            seekPresenter.setPlaying(false)
        } else if (mVideoControl?.isPlaying() == true) {
            mVideoControl?.pause()
            seekPresenter.setPlaying(false)
        } else {
            mVideoControl?.resume()
            seekPresenter.setPlaying(true)
        }
    }

    fun setSeekPlaying(z: Boolean) {
        // A locked player always shows as paused, whatever z says.
        if (mVideoControl?.isPlayLocked() == true) {
            seekPresenter.setPlaying(false)
        } else {
            seekPresenter.setPlaying(z)
        }
    }

    /**
     * 收藏点播
     * @param data 收藏按钮
     */
    fun handleFavoriteMenu(data: VodMenuBtnType.VodMenuBtnData) {
        // Reads isFavorite (false when there is no video data) and passes it to the activity,
        // which does the toggle. The button data is kept for later setMenuSelected calls.
        this@VodBottomControlView.also {
            val collect = videoData?.isFavorite ?: false
            ((context) as VodInfoPlayActivity).toggleCollect(collect, true)
            menuBtnData = data
        }
    }

    /**
     * 按每组 PAGE_SIZE 集构建快速选集
     */
    fun buildEpisodeFastTypes(mVideoInfoData: VodInfoData?) {
        // Null or empty episode lists return early and leave the earlier pages in place.
        if (mVideoInfoData?.episodes.isNullOrEmpty()) return
        episodeFastTypes.clear()
        episodeFastType = null
        var type: VodEpisodeFastType? = null
        var list: ArrayList<VodInfoData.VideoEpisode>? = null
        var currentEpisode: VodInfoData.VideoEpisode? = null
        mVideoInfoData?.episodes?.forEachIndexed { index, dataCD ->
            if (index % PAGE_SIZE == 0) {
                type = VodEpisodeFastType()
                type?.index = index / PAGE_SIZE
                list = ArrayList()
                // Provisional label. For index 40 this gives "41 - 60"; the last page is
                // relabelled below.
                type?.name = "" + (index + 1) + " - " + (index + PAGE_SIZE)
                type?.list = list
                type?.let { episodeFastTypes.add(it) }
            }
            if (dataCD.isChecked) {
                currentEpisode = dataCD
                episodeFastType = type
            }
            list?.add(dataCD)
        }
        // A single page is labelled with the real count, e.g. 7 episodes give "1 - 7". Otherwise
        // the last page gets index*20+1 up to videoData's episode count: 2*20+1 = 41, so "41 -
        // 45". videoData has already been assigned by setCurrentVideoData before it calls here.
        if (episodeFastTypes.size == 1) {
            episodeFastTypes[0].name = "1 - ${mVideoInfoData?.episodes?.size}"
        } else {
            episodeFastTypes.last().name =
                (episodeFastTypes.last().index * 20 + 1).toString() + " - " + (videoData?.episodes?.size
                    ?: 0).toString()
        }
        if (episodeFastTypes.isNotEmpty()) {
            // If no episode is checked, the first page becomes current.
            if (episodeFastType == null) {
                episodeFastType = episodeFastTypes[0]
            }
            episodeFastType!!.isSelected = true
            // Scrolls the episode row to the checked episode's position within its page.
            val indexOf = episodeFastType?.list?.indexOf(currentEpisode) ?: 0
            scrollEpisodePresenter(indexOf)
            // Adds the current page row and then the row holding all pages, after the menu and
            // seek rows.
            adapter?.add(episodeFastType)
            adapter?.add(episodeFastTypes)
            episodeFastPresenter.setSelectedIndex(episodeFastType!!.index)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The episode rows are refreshed each time the view becomes visible.
        if (visibility == VISIBLE) updateEpisodeLists()
    }

    fun setTitle(name: String) {
        viewBinding.txtVideoTitle.setText(name)
    }

    fun bindPresenterListeners() {
        // Each seek-row click restarts the auto-hide timer before toggling playback.
        seekPresenter.setOnItemClickListener { _, _ ->
            resetHideTimer()
            togglePlayPause()
        }
        // Button types: 0 opens the line dialog, 1 the speed dialog, 2 toggles the favorite, 3
        // shows feedback; other types are ignored.
        menuBtnPresenter.setOnItemClickListener { _, item ->
            val menuBtnData = item as VodMenuBtnType.VodMenuBtnData
            when (menuBtnData.type) {
                0 -> {
                    showVideoSelectDialog()
                }
                1 -> {
                    showSpeedDialog()
                }
                2 -> {
                    handleFavoriteMenu(menuBtnData)
                }
                3 -> {
                    getFeedbackData()
                }
            }
        }
        episodePresenter.setOnItemClickListener { _, item ->
            val bean = item as VodInfoData.VideoEpisode
            // Episode switching is left to whoever receives SwitchExposeEvent on the event bus.
            EventBusHelper.post(SwitchExposeEvent(bean.index, bean))
        }
        // 0: 向上翻到上一组, 2: 向下翻到下一组
        episodePresenter.setOnEdgeKeyListener { _, _, direction ->
            when (direction) {
                // The Boolean returned comes from selectPreviousEpisode or selectNextEpisode: true
                // at the first or last page, false after moving. Other directions return false.
                0 -> {
                    selectPreviousEpisode()
                }
                2 -> {
                    selectNextEpisode()
                }
                else -> {
                    false
                }
            }
        }

        // Clicks are ignored until a current page exists. The clicked page is looked up by its
        // index, which equals its position in episodeFastTypes because indexes are assigned in
        // build order.
        episodeFastPresenter.setOnItemClickListener { _, item ->
            val bean = item as VodEpisodeFastType
            if (episodeFastType != null) {
                episodeFastType!!.isSelected = false
                episodeFastType = episodeFastTypes.get(bean.index)
                episodeFastType?.isSelected = true
                episodeFastPresenter.setSelectedIndex(episodeFastType!!.index)

                // After a page change, the episode row starts at the page's first episode.
                scrollEpisodePresenter(0)
                updateEpisodeLists()
            }
        }
    }

    /**
     * Returns true when already on the last page and changes nothing. Otherwise it moves one page
     * forward, scrolls to that page's first episode and returns false.
     */
    fun selectNextEpisode(): Boolean {
        if (episodeFastType != null) {
            // 最后一组
            if (episodeFastType!!.index == episodeFastTypes.size - 1) {
                return true
            } else {
                episodeFastType?.isSelected = false
                episodeFastType = episodeFastTypes.get(episodeFastType!!.index + 1)
                episodeFastType?.isSelected = true
                episodeFastPresenter.setSelectedIndex(episodeFastType!!.index)

                scrollEpisodePresenter(0)
                updateEpisodeLists()
            }
        }
        return false
    }

    // 设置数据源
    fun setCurrentVideoData(currentVideoData: VodInfoData?) {
        // Rows are cleared first, so setMenuData(false) below adds a menu row without removing an
        // old one.
        adapter?.clear()
        videoData = currentVideoData
        if (currentVideoData != null) {
            episodePresenter.setVariety(currentVideoData.isVariety)
            setMenuData(false)
            adapter?.add(VodSeekType())
            // When isMove is true, no episode pages are built and only the menu and seek rows are
            // shown.
            if (!currentVideoData.isMove) buildEpisodeFastTypes(currentVideoData)
        }
        // Listeners are bound on every call, after the rows are in place.
        bindPresenterListeners()
    }

    /**
     * The menu is rebuilt from the current line, speedItem and videoData, and is always inserted
     * at position 0.
     */
    fun setMenuData(isSwitch: Boolean) {
        if (isSwitch) {
            menuType?.let { adapter?.remove(it) }
        }
        menuType = VodMenuBtnType()
        val activity = context as? VodInfoPlayActivity
        val videos = activity?.getCurrentVideos()
        menuType!!.createVodMenuList(videos, speedItem, videoData)
        adapter?.addAt(0, menuType)
    }

    /**
     * Returns true when already on the first page. Otherwise it moves one page back and returns
     * false.
     */
    fun selectPreviousEpisode(): Boolean {
        if (episodeFastType != null) {
            if (episodeFastType!!.index <= 0) {
                return true
            }
            episodeFastType!!.isSelected = false
            episodeFastType = episodeFastTypes.get(episodeFastType!!.index - 1)
            episodeFastType!!.isSelected = true
            val list = episodeFastType?.list
            val count = list?.size ?: 0
            episodeFastPresenter.setSelectedIndex(episodeFastType!!.index)

            // Moving back lands on the page's last episode. A previous page is never the last
            // page, so it holds 20 episodes: min(20, 19) = 19.
            scrollEpisodePresenter(count.coerceAtMost(PAGE_SIZE - 1))
            updateEpisodeLists()
        }
        return false
    }

    /**
     * 同步进度、定时更新
     */
    fun syncSeekProgress() {
        // Requires mVideoControl to be set. The position is divided by 1000, e.g. 65432 becomes
        // 65, before it reaches the seek bar, then periodic ticking starts.
        val currentTime = mVideoControl!!.getCurrentPosition()
        seekPresenter.setProgress((currentTime / 1000))
        startProgressTick()
    }

    /**
     * Sends the current page's episodes and the full page list to their presenters; nothing
     * happens while there is no current page.
     */
    fun updateEpisodeLists() {
        episodeFastType?.let {
            episodePresenter.setEpisodes(it.list)
            episodeFastPresenter.setFastTypes(episodeFastTypes)
        }
    }

    fun scrollEpisodePresenter(position: Int) {
        episodePresenter.scrollToPosition(position)
    }

    /**
     * 显示反馈弹窗
     */
    fun showFeedbackDialog(feedbackList: List<FeedBackBean>?) {
        if (feedbackList.isNullOrEmpty()) return
        val feedbackDialog = FeedbackDialog.newInstance()
        // Each click posts a FeedbackClickEvent with the item position, the item and the video id,
        // or -1 when there is no video data.
        feedbackDialog.setOnFeedbackClickListener { feedBackBean ->
            EventBusHelper.postEvent(FeedbackClickEvent(feedBackBean.position, feedBackBean, videoData?.id ?: -1L))
        }
        feedbackDialog.show(
            (this.context as FragmentActivity).supportFragmentManager,
            "ChannelsDialog"
        )
        // The list is handed to the dialog 300 ms after show is called, not together with it.
        this.postDelayed(
            {
                feedbackDialog.setData(feedbackList, 0)
            }, 300
        )
        feedbackDialog.startAutoHide()
        hideControls()
    }

    /**
     * Every key restarts the auto-hide timer. Keys are consumed only when the controls are hidden
     * and their only effect is to reveal them; while the controls are visible they return false
     * and go on to the grid.
     */
    fun onKeyDown(keyCode: Int): Boolean {
        resetHideTimer()
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                if (isHidden()) {
                    showControls()
                    true
                } else false
            }
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (isHidden()) {
                    showControls()
                    // Left or right on hidden controls also seeks once, backwards for left.
                    seekOnce(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                    true
                } else false
            }
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (isHidden()) {
                    showControls()
                    true
                } else false
            }

            else -> false
        }
    }

    companion object {
        /**
         * Episodes per page. The last page's label in buildEpisodeFastTypes uses a literal 20, so
         * the two must be changed together.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * A single VodEpisodeFastType row is shown by episodePresenter as the current page's episodes,
     * while the ArrayList of all pages is shown by episodeFastPresenter.
     */
    inner class PresenterAdapter : TypePresenterSelector() {
        init {
            register(VodSeekType::class.java, seekPresenter)
            register(VodMenuBtnType::class.java, menuBtnPresenter)
            register(VodEpisodeFastType::class.java, episodePresenter)
            register(ArrayList::class.java, episodeFastPresenter)
            register(GridViewEmptyType::class.java, EmptyPresenter(1, 20))
        }
    }
}
