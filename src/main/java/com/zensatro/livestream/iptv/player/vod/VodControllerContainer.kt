/*
 * Acts as the on-demand player's controller: it stacks several overlay components on the player,
 * sends remote-control key events to whichever overlay is visible, and shows or hides a loading
 * spinner as the play state changes. The components are registered once at construction. Key
 * routing then checks them in a fixed priority order on every event. When no overlay is showing,
 * keys are left unconsumed.
 */
package com.zensatro.livestream.iptv.player.vod

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.ProgressBar
import app.ui.isViewVisible
import app.ui.setViewVisible
import com.jx.global.engine.player.control.BaseVideoController
import com.zensatro.livestream.iptv.player.R
import com.zensatro.livestream.iptv.player.vod.control.MaskControlView
import com.zensatro.livestream.iptv.player.vod.control.NoVipNoPlayView
import com.zensatro.livestream.iptv.player.vod.control.PlayerErrorView
import com.zensatro.livestream.iptv.player.vod.control.VodCompleteView
import com.zensatro.livestream.iptv.player.vod.control.VodSeekControlView
import com.zensatro.livestream.iptv.player.vod.control.VodSwitchLineTips

class VodControllerContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : BaseVideoController(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Looked up on first use rather than at construction, from the layout returned by getLayoutId.
     */
    private val mLoadingProgress: ProgressBar by lazy { findViewById(R.id.loading) }

    var seekControlView = VodSeekControlView(context)
    var noVipNoPlayView = NoVipNoPlayView(context)
    var switchLineTips = VodSwitchLineTips(context)
    var errorView=PlayerErrorView(context)
    var completeView=VodCompleteView(context)

    /**
     * Only the components passed here receive the base controller's callbacks; the mask is created
     * inline because nothing else in this class refers to it.
     */
    init {
        addControlComponent(seekControlView)
        addControlComponent(MaskControlView(context))
        addControlComponent(switchLineTips)
        addControlComponent(noVipNoPlayView)
        addControlComponent(errorView)
        addControlComponent(completeView)
    }

    /**
     * The first visible overlay in this order takes the key even if a later one is also visible,
     * so the seek view always wins. The method returns false without calling super when none is
     * visible.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        when {
            seekControlView.isViewVisible() -> {
                return seekControlView.dispatchKeyEvent(event)
            }

            noVipNoPlayView.isViewVisible() -> {
                return noVipNoPlayView.dispatchKeyEvent(event)
            }
            switchLineTips.isViewVisible() -> {
                return switchLineTips.dispatchKeyEvent(event)
            }
            errorView.isViewVisible() -> {
                return errorView.dispatchKeyEvent(event)
            }
            completeView.isViewVisible() -> {
                return completeView.dispatchKeyEvent(event)
            }
            else -> return false
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.layout_vod_control_container
    }


    /**
     * Super runs first so the base controller and its components see the state before the spinner
     * changes; a value not listed below, such as 8, leaves the spinner as it was.
     */
    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        // The loading indicator is only shown for play states 1 and 6
        when(playState){
            -1, 2, 3, 4, 7->{
                mLoadingProgress.setViewVisible(false)
            }
            0->{
                mLoadingProgress.setViewVisible(false)
            }
            1, 6->{
                mLoadingProgress.setViewVisible(true)
            }
            5->{
                mLoadingProgress.setViewVisible(false)
            }
        }
    }
}
