/*
 * An overlay of playback controls over a Player: a seek bar with position and duration text, a
 * play/pause button, a title, team logos and a score. One main-thread handler runs three timed
 * loops keyed by message codes: a one-second position refresh (2), a 100 ms seek step while a left
 * or right key repeats (1), and a five-second auto-hide (55). seekPosition is -1 outside a seek;
 * beginSeek fills it from the player and commitSeek sends it to the player and resets it.
 * setPlayControl must come first; until then every player call is skipped and duration reads as 0.
 */
package com.zensatro.livestream.iptv.sport.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import app.ui.ImageLoader
import app.ui.PlayControlBinding
import app.ui.Player
import app.ui.setVisible
import com.zensatro.livestream.iptv.common.scale.ScaleConstraintLayout
import com.zensatro.livestream.iptv.sport.R
import com.zensatro.livestream.iptv.sport.bean.SportVideoDetailBean
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.max
import kotlin.math.min

class SportVideoPlayControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScaleConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val WHAT_SEEK_POSITION = 1
    }

    private var playControl: Player? = null
    /**
     * Holds -1 when no seek is active; otherwise it is a player position in milliseconds, since
     * refreshCurrentTime divides positions by 1000 to get seconds.
     */
    private var seekPosition = -1

    private val binding by lazy {
        PlayControlBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * It is bound to the main looper, so all of its timed callbacks update views on the UI thread.
     */
    val mHandler by lazy { MessageHandler() }

    /**
     * The seek bar's progress and max are both in seconds; setMaxTime uses the same unit.
     */
    private fun setCurTime(curTime: Int) {
        binding.seekBar.progress = curTime
        binding.positionText.text = formatTime(curTime)
    }

    fun stopTimeUpdate() {
        mHandler.removeMessages(2)
    }

    /**
     * Splits seconds into two-digit fields, e.g. 3725 gives 3725/3600=1, 125/60=2 and 3725%60=5,
     * so "01:02:05"; hours above 99 print with more digits.
     */
    fun formatTime(time: Int) : String {
        val decimalFormat: NumberFormat = DecimalFormat("00")
        val hour = decimalFormat.format(time / 3600)
        val min = decimalFormat.format(time % 3600 / 60)
        val second = decimalFormat.format(time % 60)
        return "$hour:$min:$second"
    }

    fun hideControls() {
        this.setVisible(false)
        // Drops any pending auto-hide so that a later showControls starts a fresh countdown.
        mHandler.removeMessages(55)
    }

    fun isSeeking(): Boolean {
        return seekPosition != -1
    }

    fun togglePlayPause() {
        // Showing the controls first also restarts the five-second auto-hide.
        showControls()
        if (playControl?.isPlaying() == true) {
            playControl?.pause()
            binding.playPauseButton.setImageResource(R.drawable.ic_to_play)
        }
        else {
            playControl?.play()
            binding.playPauseButton.setImageResource(R.drawable.ic_to_pause)
        }
    }

    fun commitSeek() {
        mHandler.removeMessages(1)
        // Without a player, duration is 0, so any seek position of 0 or more takes the step back
        // below.
        val duration = playControl?.duration() ?: 0
        // Step back from the end so the seek does not land at or past the duration
        if (seekPosition >= duration) {
            seekPosition -= 5000
        }
        seekTo(seekPosition)
        binding.playPauseButton.setImageResource(R.drawable.ic_to_pause)
        // Resetting to -1 ends seek mode before the periodic refresh resumes.
        seekPosition = -1
        startTimeUpdate()
    }

    fun seekTo(time: Int) {
        playControl?.seekTo(time)
    }

    fun updateProgress(duration: Int, progress: Int) {
        // progress is a percentage of a duration in milliseconds, e.g. duration 120000 at 50 gives
        // 0.5*120000/1000 = 60 seconds.
        val curTime = progress / 100f * duration / 1000f
        setCurTime(curTime.toInt())
    }

    fun showControls() {
        this.setVisible(true)
        mHandler.removeMessages(55)
        // Each call pushes the hide back, so the controls vanish five seconds after the last call.
        mHandler.sendEmptyMessageDelayed(55, 5000)
    }

    fun startTimeUpdate() {
        // Clearing first keeps a second refresh loop from running next to the first.
        stopTimeUpdate()
        mHandler.sendEmptyMessage(2)
    }

    fun refreshCurrentTime() {
        val curTime = (playControl?.position() ?: 0) / 1000
        setCurTime(curTime)
    }

    fun beginSeek(direction: Int) {
        // Key repeats call this many times, so only the first call of a hold starts the step loop.
        if (isSeeking()) return
        stopTimeUpdate()

        seekPosition = playControl?.position() ?: 0

        mHandler.removeMessages(1)
        val msg = mHandler.obtainMessage(WHAT_SEEK_POSITION)
        msg.arg1 = direction
        // arg1 carries the direction, -1 or 1, for every step that the handler reposts.
        mHandler.sendMessage(msg)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        when(event.action) {
            KeyEvent.ACTION_DOWN -> {
                // Only a held key (repeatCount above 0) starts a seek, so a single tap does not
                // seek; any key release during a seek commits it.
                if ((event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                    && event.repeatCount > 0) {
                    val direction = if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -1 else 1
                    beginSeek(direction)
                }
            }
            KeyEvent.ACTION_UP -> {
                if (isSeeking()) {
                    commitSeek()
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    fun setCollectStatus(isCollect: Boolean) {
        // Here the collected state shows a cancel caption, unlike the "already added" caption in
        // SportVideoNotUrlView.
        binding.collectText.text = if (isCollect) "取消焦点赛" else "加入焦点赛"
    }

    fun setMaxTime(max: Int) {
        binding.seekBar.max = max
        binding.durationText.text = formatTime(max)
    }

    fun setPlayControl(control: Player) {
        playControl = control
    }

    @SuppressLint("SetTextI18n")
    fun setTeamInfo(info: SportVideoDetailBean) {
        // Needs at least two teams, index 0 shown as home and 1 as away; otherwise the old logos
        // and score stay.
        if (info.confrontTeams == null || info.confrontTeams.size <= 1) return
        val homeTeamInfo = info.confrontTeams[0]
        val awayTeamInfo = info.confrontTeams[1]

        ImageLoader.loadImage(context, homeTeamInfo.image, binding.homeLogo)
        ImageLoader.loadImage(context, awayTeamInfo.image, binding.awayLogo)
        binding.scoreText.text = "${homeTeamInfo.score} : ${awayTeamInfo.score}"

    }

    fun setTitle(title: String?) {
        binding.titleText.text = title
    }

    // 1: seek step while a direction key is held, 2: play position refresh, 55: auto hide
    inner class MessageHandler: Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what) {
                1 -> {
                    // Each step moves by 1% of duration per direction and is clamped to
                    // 0..duration, e.g. 200000 ms moves 2000 ms every 100 ms; below 100 ms the
                    // integer step is 0.
                    val duration = playControl?.duration() ?: 0
                    if (seekPosition == -1) {
                        seekPosition = playControl?.position() ?: 0
                    }
                    else {
                        seekPosition += (duration / 100) * msg.arg1
                        seekPosition = max(0, min(seekPosition, duration))
                    }
                    val progress = (100f * seekPosition / duration).toInt()
                    // Only the bar and the text move during the hold; the player seeks once, in
                    // commitSeek.
                    updateProgress(duration, progress)

                    // A copy is posted because Android recycles the handled message after
                    // dispatch; the loop runs until commitSeek removes code 1.
                    val message = Message.obtain(msg)
                    mHandler.sendMessageDelayed(message, 100)
                }
                2 -> {
                    refreshCurrentTime()
                    // Reschedules itself every second until stopTimeUpdate removes code 2.
                    mHandler.sendEmptyMessageDelayed(2, 1000)
                }
                55 -> hideControls()
            }
        }
    }
}
