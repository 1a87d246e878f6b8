/*
 * Shows a full-screen error panel over the player when the play state reaches -1, and hides it on
 * any other play state. The ControlWrapper passed to attach is stored. It is used to mark the
 * controls as showing and to forward D-pad requests to retry or to open the control layer. The
 * panel starts hidden and fills its parent. After it appears, focus moves to the retry text after
 * a short delay.
 */
package com.zensatro.livestream.iptv.player.vod.control

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import com.zensatro.livestream.iptv.common.scale.ScaleLinearLayout
import com.zensatro.livestream.iptv.common.scale.ScaleTextView
import com.jx.global.engine.player.control.ControlWrapper
import com.jx.global.engine.player.control.IControlComponent
import com.zensatro.livestream.iptv.player.R
import app.ui.getColorCompat
import app.ui.setVisible

class PlayerErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScaleLinearLayout(context, attrs, defStyleAttr), IControlComponent {

    /**
     * Resolved on first use, after init has already inflated the layout that holds this id.
     */
    private val btnReturn by lazy {
        findViewById<ScaleTextView>(R.id.tv_retry)
    }

    /**
     * Null until attach runs; every use goes through a safe call, so events before attach are
     * ignored.
     */
    private var controlWrapper: ControlWrapper? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_player_error, this, true)
        // -1 is MATCH_PARENT for both sides, so the panel covers the whole player area.
        layoutParams = ViewGroup.LayoutParams(-1, -1)
        gravity = Gravity.CENTER
        orientation = VERTICAL
        // Hidden until onPlayStateChanged reports the error state.
        setVisible(false)
        setBackgroundColor(getColorCompat(R.color.main_bg))
    }

    override fun getView() = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) = Unit

    override fun onPlayStateChanged(playState: Int) {
        //-1：播放出错
        if (-1 == playState) {
            // Tells the wrapper the controls are showing before the panel itself becomes visible.
            controlWrapper?.updateShowing(true)
            setVisible(true)
            // Focus is requested 300 ms later instead of right away, so the request comes after
            // the visibility change.
            btnReturn.postDelayed({
                btnReturn.requestFocus()
            }, 300)
        } else {
            setVisible(false)
        }
    }

    override fun onPlayerStateChanged(playerState: Int) = Unit

    override fun setProgress(duration: Int, position: Int) = Unit

    override fun onLockStateChanged(isLocked: Boolean) = Unit

    override fun onCustomizeStateChanged(customizeState: Int) = Unit

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    /**
     * Only ACTION_DOWN for the listed keys is consumed; key-ups and all other keys return false.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                when(event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        //点击重试
                        controlWrapper?.onChildClick(1488)
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        //显示控制层
                        controlWrapper?.show()
                        return true
                    }
                    // Up, left and right are consumed so they do nothing while the error panel is
                    // shown.
                    KeyEvent.KEYCODE_DPAD_UP,
                    KeyEvent.KEYCODE_DPAD_LEFT,
                    KeyEvent.KEYCODE_DPAD_RIGHT ->  return true
                }
            }
        }
        // Super is not called, so these events are not dispatched on to the child views.
        return false
    }

    override fun updateUi() {
    }
}
