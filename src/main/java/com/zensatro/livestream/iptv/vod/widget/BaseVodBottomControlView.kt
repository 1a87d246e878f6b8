/*
 * A base TV control bar for on-demand playback that turns D-pad left and right into seeks on a
 * VideoControl. All timing runs through one Handler: a 1 s progress tick, a 5 s auto-hide, a 500
 * ms delayed single 10 s step, and a 50 ms fast-seek tick. While a seek is pending, seekPosition
 * holds the target in ms. Both seek paths end in finishSeek, which seeks, clears the target and
 * restarts the progress tick. Subclasses turn on key seeking through isKeySeekEnabled and show
 * positions in seconds through onSeekPosition.
 */
package com.zensatro.livestream.iptv.vod.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent

import com.zensatro.livestream.iptv.common.scale.ScaleConstraintLayout

import common.VideoControl
import app.ui.setVisible

import kotlin.math.max
import kotlin.math.min

// 点播进度条控制栏基类
open class BaseVodBottomControlView : ScaleConstraintLayout {

    /**
     * When this is null, seeks do nothing and position and duration read as 0.
     */
    var mVideoControl: VideoControl? = null
    /**
     * This is the pending seek target in ms. A value of -1 means no seek is pending, which is what
     * isSeeking checks.
     */
    private var seekPosition = -1
    var userSeek: Boolean = false
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The handler is bound to the main looper, so every tick, hide and seek step runs on the UI
     * thread.
     */
    val mHandler by lazy {
        SeekMessageHandler()
    }

    fun cancelProgressTick() {
        mHandler.removeMessages(MSG_PROGRESS_TICK)
    }

    /**
     * Showing the bar restarts the 5 s auto-hide countdown.
     */
    open fun showControls() {
        setVisible(true)
        resetHideTimer()
    }

    open fun hideControls() {
        setVisible(false)
        mHandler.removeMessages(MSG_HIDE)
    }

    open fun isKeySeekEnabled(): Boolean {
        return false
    }

    open fun onSeekPosition(position: Int) {

    }

    val isSeeking: Boolean
        get() = seekPosition != -1

    fun setLivePlayController(controller: VideoControl) {
        this.mVideoControl = controller
    }

    /**
     * The position is converted from ms to whole seconds, for example 65432 becomes 65.
     */
    fun refreshProgress() {
        onSeekPosition((mVideoControl?.position() ?: 0) / 1000)
    }

    inner class SeekMessageHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_FAST_SEEK_TICK -> {
                    val duration: Int = mVideoControl?.duration() ?: 0
                    if (seekPosition == -1) {
                        seekPosition = mVideoControl?.position() ?: 0
                    } else {
                        // Each 50 ms tick moves duration/80 in the key's direction, clamped to
                        // 0..duration. For example, a duration of 800000 ms gives 10000 ms per
                        // tick.
                        val seekStep = duration / 10 / 8
                        seekPosition += msg.arg1 * seekStep
                        seekPosition = max(0, min(seekPosition, duration))
                    }

                    val progress = seekPosition * 100.0f / duration
                    reportProgress(duration, progress.toInt())
                    // The handled message is recycled after this method, so a copy with the same
                    // what and arg1 is reposted. It keeps ticking until finishSeek removes it.
                    val msg = Message.obtain(msg)
                    mHandler.sendMessageDelayed(msg, 50L)
                }
                MSG_PROGRESS_TICK -> {
                    refreshProgress()
                    mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 1000L)
                }
                MSG_HIDE -> hideControls()
                // The step is 10 s from the live position. Only the forward step is clamped here;
                // finishSeek lifts any result at or below 0 to 100 ms.
                MSG_SEEK_ONCE -> {
                    seekPosition = mVideoControl?.position() ?: 0
                    val duration = mVideoControl?.duration() ?: 0
                    val isLeft = msg.obj as Boolean
                    if (isLeft) {
                        seekPosition -= 10000
                    } else {
                        seekPosition += 10000
                        seekPosition = max(0, min(seekPosition, duration))
                    }
                    finishSeek()
                }
            }
        }
    }

    fun seekTo(position: Int) {
        mVideoControl?.seek(position)
    }

    /**
     * For example, a duration of 120000 ms and a ratio of 50 give 0.5 * 120000 / 1000 = 60 s.
     */
    fun reportProgress(duration: Int, progressRatio: Int) {
        val progress = progressRatio / 100f
        onSeekPosition((progress * duration / 1000).toInt())
    }

    fun finishSeek() {
        if (mVideoControl?.isReady() == true) return
        mHandler.removeMessages(MSG_FAST_SEEK_TICK)
        // A target at or past the end is pulled back 5 s, so 60000 of 60000 ms becomes 55000.
        if (seekPosition >= mVideoControl?.duration() ?: 0) {
            seekPosition -= 5 * 1000
        }
        if (seekPosition <= 0) seekPosition = 100
        seekTo(seekPosition)
        // This is cleared before the tick restarts, so isSeeking turns false and new presses are
        // accepted.
        seekPosition = -1
        startProgressTick()
    }

    fun startProgressTick() {
        cancelProgressTick()
        mHandler.sendEmptyMessage(MSG_PROGRESS_TICK)
    }

    fun resetHideTimer() {
        mHandler.removeMessages(MSG_HIDE)
        mHandler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MILLIS)
    }

    /**
     * Each call replaces any pending single step and restarts the 500 ms delay, so taps within 500
     * ms give one 10 s step.
     */
    fun seekOnce(left: Boolean) {
        if (mVideoControl?.isReady() == true) return
        resetHideTimer()
        if (isSeeking) return
        cancelProgressTick();
        mHandler.removeMessages(MSG_SEEK_ONCE)
        val msg = mHandler.obtainMessage(MSG_SEEK_ONCE)
        msg.obj = left
        mHandler.sendMessageDelayed(msg, 500L)
    }

    fun startFastSeek(arg: Int) {
        if (mVideoControl?.isReady() == true) return
        if (isSeeking) return
        cancelProgressTick();
        // Setting the target here marks seeking at once, so the first tick takes the step branch.
        seekPosition = mVideoControl?.position() ?: 0
        mHandler.removeMessages(MSG_FAST_SEEK_TICK)
        val msg = mHandler.obtainMessage(MSG_FAST_SEEK_TICK)
        msg.arg1 = arg
        mHandler.sendMessage(msg)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        if (!isKeySeekEnabled()) {
            return super.dispatchKeyEvent(event)
        }

        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // A repeat count above zero means the key is held: the pending single step is
                    // dropped and fast seek starts.
                    if (event.repeatCount > 0) {
                        mHandler.removeMessages(MSG_SEEK_ONCE)
                        userSeek = true
                        startFastSeek(if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -1 else 1)
                    }
                }
            }
            KeyEvent.ACTION_UP -> {
                // Releasing any key ends an active fast seek. Releasing left or right when no fast
                // seek is active schedules a single step.
                if (isSeeking) {
                    finishSeek()
                } else {
                    if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        val isLeft = event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        seekOnce(isLeft)
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }


    companion object {
        private const val MSG_FAST_SEEK_TICK = 1 // 快进
        private const val MSG_PROGRESS_TICK = 2
        private const val MSG_SEEK_ONCE = 3
        private const val HIDE_DELAY_MILLIS = 5000L
        private const val MSG_HIDE = 0x37
    }
}
