package com.zensatro.livestream.iptv.player.base

import app.ui.VodPlayerViewModel
import com.jx.global.engine.player.control.BaseVideoController
import com.jx.global.engine.player.core.BaseVideoView
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.common.model.bean.VodSpeedItemBean
import com.zensatro.livestream.iptv.player.vod.VodControllerContainer
import shared.LineSelectDialog
import app.ui.SelectableItem
import shared.VodPlayState

/**
 * Base of the VOD player screen: holds the video view, routes the controller's clicks (speed
 * 1479 and collect 1484 here, the rest in the screen), observes the view model after the views
 * are set up, and pauses, resumes and releases the player with the screen.
 */
abstract class BaseVodPlayerActivity(layoutId: Int) : BaseKtActivity(layoutId),
    BaseVideoController.OnControllerEventListener {

    private var videoView: BaseVideoView<*>? = null

    abstract fun getCustomLabel(): String?
    abstract fun getCid(): Long
    abstract fun getContentName(): String?
    abstract fun getTabName(): String
    abstract fun getContentLabel(): String?
    abstract fun getPlayerViewModel(): VodPlayerViewModel
    abstract fun getController(): VodControllerContainer

    open fun initObserver() {}

    fun setVideoView(view: BaseVideoView<*>) {
        videoView = view
    }

    fun getVideoView(): BaseVideoView<*> = videoView!!

    override fun initView() {
        getController().setOnControllerEventListener(this)
        initObserver()
    }

    override fun onControllerEvent(clickType: Int, event: Any?, flag: Boolean) {
        when (clickType) {
            1479 -> showSpeedDialog()
            1484 -> toggleFavorite()
        }
    }

    /** Collects the title, or cancels the collect when it is collected. */
    fun toggleFavorite() {
        val viewModel = getPlayerViewModel()
        if (viewModel.vodInfo.isFavorite) viewModel.onStop() else viewModel.onStart()
    }

    /** Shows the collected state in the controller's menu. */
    fun updateFavorite(liked: Boolean) {
        getPlayerViewModel().vodInfo.isFavorite = liked
        getController().setDetailData(getPlayerViewModel().vodInfo)
    }

    /** Stops the current stream before another one (or the same one again) is played. */
    fun resetPlayerState() {
        videoView?.release()
    }

    private fun showSpeedDialog() {
        val current = VodPlayState.getSpeed()
        val speeds = SPEEDS.mapIndexed { index, speed ->
            VodSpeedItemBean(index, "${speed}X", speed, speed == current)
        }
        val dialog = LineSelectDialog.newInstance()
        dialog.setOnItemClickListener(object : LineSelectDialog.OnItemClickListener {
            override fun onItemClick(item: SelectableItem) {
                val speed = (item as VodSpeedItemBean).speed
                VodPlayState.setSpeed(speed)
                getVideoView().setSpeed(speed)
                getController().setDetailData(getPlayerViewModel().vodInfo)
            }
        })
        dialog.show(supportFragmentManager, speeds, speeds.indexOfFirst { it.isSelected }.coerceAtLeast(0))
        dialog.requestDefaultFocus()
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.release()
    }

    companion object {
        private val SPEEDS = floatArrayOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f).toList()
    }
}
