/*
 * Reacts to the completed play state 5. If the wrapper's detail data is a VodInfoData with
 * episodes and the current episode number differs from the last episode's eporder, it asks the
 * wrapper to play the next number. Otherwise it shows the full-screen completion layout. Any other
 * play state hides the view. Its key handling consumes every key except BACK.
 */
package com.zensatro.livestream.iptv.player.vod.control

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import com.zensatro.livestream.iptv.common.scale.ScaleFrameLayout
import com.jx.global.engine.player.control.ControlWrapper
import com.jx.global.engine.player.control.IControlComponent
import com.zensatro.livestream.iptv.common.bean.VodInfoData
import com.zensatro.livestream.iptv.player.R
import app.ui.setVisible

class VodCompleteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScaleFrameLayout(context, attrs, defStyleAttr), IControlComponent {

    /**
     * Null until attach; with no wrapper the detail data resolves to null and the completion panel
     * is shown.
     */
    private var controlWrapper: ControlWrapper? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_player_complete, this, true)
        layoutParams = ViewGroup.LayoutParams(-1, -1)
        setVisible(false)
    }

    override fun getView() = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    override fun onPlayStateChanged(playState: Int) {
        //5：播放完成
        if (playState == 5) {
            // The safe cast sends data of any other type, and a missing wrapper, down the same
            // path as null.
            val data = controlWrapper?.detailData as? VodInfoData
            if (data == null) {
                setVisible(true)
            } else {
                val pList = data.episodes
                // Example: episodes with eporder 1 to 10 and currPlayEpisodeNum 3 requests 4,
                // while at 10 the panel shows; only the last element is compared, not the largest
                // eporder.
                if (!pList.isNullOrEmpty() && data.currPlayEpisodeNum != pList.last().eporder) {
                    //播放下一集
                    controlWrapper?.onChildClick(1482, data.currPlayEpisodeNum + 1)
                } else {
                    setVisible(true)
                }
            }
        } else {
            setVisible(false)
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {
    }

    override fun setProgress(duration: Int, position: Int) {
    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }

    override fun onCustomizeStateChanged(customizeState: Int) {
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun updateUi() {
    }

    /**
     * Every key, down or up, returns true except BACK, which returns false and is left unhandled
     * here.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keycode = event.keyCode
        when(keycode) {
            KeyEvent.KEYCODE_BACK -> {
                return false
            }
        }
        return true
    }
}
