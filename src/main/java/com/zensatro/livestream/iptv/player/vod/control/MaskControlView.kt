/*
 * Provides a passive mask overlay: it inflates its layout into itself, starts hidden, and
 * afterwards only follows the controller's show and hide calls. Every other control callback is
 * left empty, so playback, progress, lock and customize events do not affect it.
 */
package com.zensatro.livestream.iptv.player.vod.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import app.ui.setViewVisible
import com.zensatro.livestream.iptv.common.scale.ScaleFrameLayout
import com.jx.global.engine.player.control.ControlWrapper
import com.jx.global.engine.player.control.IControlComponent
import com.zensatro.livestream.iptv.player.R

class MaskControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScaleFrameLayout(context, attrs, defStyleAttr), IControlComponent {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_vod_player_mask,this,true)
        // Starts hidden so the mask appears only after the controller first reports it visible.
        setViewVisible(false)
    }
    /**
     * No reference to the wrapper is kept, so this view cannot send anything back to the
     * controller.
     */
    override fun attach(controlWrapper: ControlWrapper) {

    }

    override fun getView(): MaskControlView {
        return this
    }

    /**
     * Visibility mirrors the controller directly; the animation argument is ignored.
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        setViewVisible(isVisible)
    }

    override fun onPlayStateChanged(playState: Int) {
    }

    override fun onPlayerStateChanged(playerState: Int) {
     }

    override fun setProgress(duration: Int, position: Int) {
      }

    override fun onLockStateChanged(isLocked: Boolean) {

    }

    override fun onCustomizeStateChanged(customizeState: Int) {
    }

    override fun updateUi() {
    }

}
