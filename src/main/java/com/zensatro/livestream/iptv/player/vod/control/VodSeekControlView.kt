/*
 * Draws the VOD seek overlay and drives seeking from D-pad keys; the overlay holds a title, time
 * labels, a progress bar scaled to 1000 steps, a menu row and an episode panel. The player pushes
 * duration and position through setProgress and play states through onPlayStateChanged. The key
 * listener on the progress bar seeks at once on a tap, or, while left or right is held, moves a
 * preview position that is committed on release. isSeeking is shared by both paths and makes
 * setProgress ignore player updates meanwhile. Seeks and play toggles only reach the player after
 * attach has set controlWrapper.
 */
package com.zensatro.livestream.iptv.player.vod.control

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.transition.ChangeBounds
import androidx.transition.ChangeScroll
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.zensatro.livestream.iptv.common.scale.ScaleFrameLayout
import com.jx.global.engine.player.control.ControlWrapper
import com.jx.global.engine.player.control.IControlComponent
import com.jx.global.engine.player.utils.PlayerUtils
import com.zensatro.livestream.iptv.common.bean.VodInfoData
import com.zensatro.livestream.iptv.player.R
import shared.VodPlayState
import app.SeekStepConfig
import app.VideoUtils
import app.ui.ViewUtils as ViewVisibility
import app.VodSeekBinding
import app.ui.getString2

class VodSeekControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ScaleFrameLayout(context, attrs, defStyleAttr), IControlComponent {
    private var controlWrapper: ControlWrapper? = null
    private var isPlaying = false
    /**
     * Both values are in the same unit as SeekStepConfig's step, since that step is added to
     * position, and keys change position locally before it is sent with seekTo.
     */
    private var duration = 0
    private var position = 0
    /**
     * Set by the transition listener; while it is true, dispatchKeyEvent swallows every key.
     */
    private var isTransitioning = false
    private var isSeeking = false
    private val binding: VodSeekBinding by lazy {
        VodSeekBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * A value of -1 means not yet computed. The first setProgress sets it to 1% of the duration,
     * so 1,800,000 gives 18,000, and it is never recomputed after that.
     */
    private var seekStep = -1
    private var transitionSet: TransitionSet? = null

    init {
        ViewVisibility.setVisible(this, false)
        binding.progressBar.setProgressColor(Color.WHITE)
        binding.progressBar.max = 1000 //搜索条内部的精度
        // Each press keeps the overlay from fading. The one listener handles tap seeks, the
        // held-key preview and focus moves between the bar, the menu row and the episode panel.
        val keyListener = View.OnKeyListener { v, keyCode, event ->
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    controlWrapper?.stopFadeOut()
                    // 暂停改变
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        // During a preview, Enter is left unhandled; its release then reaches
                        // ACTION_UP, which commits the pending preview.
                        if (!isSeeking) {
                            controlWrapper?.togglePlay()
                        } else {
                            return@OnKeyListener false;
                        }
                    }
                    // 下
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (isSeeking) {
                            return@OnKeyListener false;
                        } else {
                            // Opens the episode panel unless the current title has none, which
                            // showEpisodeMenu checks.
                            showEpisodeMenu(true)
                            return@OnKeyListener true;
                        }
                    }
                    // 上
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // The menu row is unblocked first, because focusProgressBar leaves it
                        // blocking its children.
                        setSeekBarFocusable(true)
                        binding.menuView.requestFocus()
                        return@OnKeyListener true;
                    }
                    // 左右
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // The first press is consumed without moving anything. Only auto-repeats
                        // from a held key scrub the preview, so a short tap is left for
                        // seekByKeyStep on release.
                        if (event.repeatCount <=0) {
                            return@OnKeyListener true
                        }
                        adjustPreviewProgress(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                        return@OnKeyListener false;
                    }
                }

                KeyEvent.ACTION_UP -> {
                    // Releasing any key during a preview commits it. Otherwise a released left key
                    // steps back and a released right key steps forward.
                    if (isSeeking) {
                        commitPreviewSeek()
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        seekByKeyStep(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                    }
                }
            }
            false
        }
        binding.progressBar.setOnKeyListener(keyListener)
        // Moving up past the episode panel's top edge brings back the seek menu, with animation.
        binding.episodeView.setTopBorderCallback {
            showSeekMenu(true)
        }
        setupTransitions()

    }

    private fun setupTransitions() {
        // 0: play all transitions together
        transitionSet = TransitionSet().setDuration(300)
            .addTransition(Fade(Fade.OUT))
            .addTransition(Fade(Fade.IN))
            .addTransition(ChangeBounds())
            .addTransition(ChangeScroll())
            .setOrdering(0)
        // The flag follows start, end, cancel, pause and resume, so keys are blocked only while a
        // change is actually running.
        transitionSet?.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                isTransitioning = true
            }

            override fun onTransitionEnd(transition: Transition) {
                isTransitioning = false
            }

            override fun onTransitionCancel(transition: Transition) {
                isTransitioning = false
            }

            override fun onTransitionPause(transition: Transition) {
                isTransitioning = false
            }

            override fun onTransitionResume(transition: Transition) {
                isTransitioning = true
            }
        })
    }

    /**
     * Called without animation on every show and with animation on return from the episode panel;
     * it collapses the panel and hands focus to the bar.
     */
    private fun showSeekMenu(animate: Boolean) {
        if (animate) {
            TransitionManager.beginDelayedTransition(this, transitionSet)
        }
        ViewVisibility.setVisible(binding.seekMenuView, true)
        binding.episodeView.setExpanded(false, View.FOCUS_DOWN)
        focusProgressBar()
    }

    fun showEpisodeMenu(animate: Boolean) {
        // updateUi hides the panel for movies, so this does nothing for them.
        if (!ViewVisibility.isVisible(binding.episodeView)) {
            return
        }
        if (animate) {
            TransitionManager.beginDelayedTransition(this, transitionSet)
        }
        ViewVisibility.setVisible(binding.seekMenuView, false)
        binding.episodeView.setExpanded(true, View.FOCUS_DOWN)
    }

    /**
     * Moves the preview by seekStep and marks seeking, so setProgress stops overwriting it. Past
     * either end it clamps the position and only sets the time text; for example, position 10,000
     * moved back by a step of 18,000 becomes 0, and the bar keeps its last value.
     */
    fun adjustPreviewProgress(forward: Boolean) {
        isSeeking = true
        position += if (forward) seekStep else -seekStep
        if (position < 0) {
            position = 0
            binding.currentTimeText.text = PlayerUtils.stringForTime(0)
            return
        }
        if (position > duration) {
            position = duration
            binding.currentTimeText.text = PlayerUtils.stringForTime(duration)
            return
        }
        // The position is scaled to the 0..1000 bar: 45,000 of 180,000 gives 250.
        binding.progressBar.progress =
            (position * 1.0f / duration * binding.progressBar.max).toInt()
        binding.currentTimeText.text = PlayerUtils.stringForTime(position)
    }

    fun commitPreviewSeek() {
        // A preview that reached the end is sent 5,000 back, so 180,000 of 180,000 seeks to
        // 175,000.
        if (position >= duration) {
            position -= 5000
        }
        controlWrapper?.seekTo(position)
        isSeeking = false
    }

    fun focusProgressBar() {
        // Blocks the menu row's children so the bar keeps focus until the up key reopens them.
        setSeekBarFocusable(false)
        binding.progressBar.requestFocus()
    }

    /**
     * A true argument, which is passed for the left key, moves back one SeekStepConfig step, and
     * false moves forward. Each result is clamped to 0..duration and sent right away. The call is
     * skipped during a preview.
     */
    fun seekByKeyStep(seekForward: Boolean) {
        if (isSeeking) {
            return
        }
        if (seekForward) {
            position -= SeekStepConfig.instance.stepMs()
            if (position < 0) {
                position = 0
            }
        } else {
            position += SeekStepConfig.instance.stepMs()
            if (position > duration) {
                position = duration
            }
        }
        binding.progressBar.progress =
            (position * 1.0f / duration * binding.progressBar.max).toInt()
        binding.currentTimeText.text = PlayerUtils.stringForTime(position)
        controlWrapper?.seekTo(position)
    }

    override fun setProgress(duration: Int, position: Int) {
        // Player updates are ignored during a preview so they do not overwrite the scrubbed
        // position.
        if (isSeeking) {
            return
        }
        val progress = (position * 1.0 / duration * binding.progressBar.max).toInt()
        binding.progressBar.progress = progress
        val bufferedPercentage = controlWrapper?.bufferedPercentage?:0
        // The buffered percentage of 0..100 is multiplied by 10 to fill the same 0..1000 range, so
        // 40 becomes 400.
        binding.progressBar.secondaryProgress = bufferedPercentage * 10
        this.duration = duration
        this.position = position
        if (seekStep == -1) {
            seekStep = (duration * .01f).toInt()
        }
        binding.currentTimeText.text = PlayerUtils.stringForTime(position)
        binding.durationText.text = PlayerUtils.stringForTime(duration)
    }

    fun setSeekBarFocusable(focusable: Boolean) {
        binding.menuView.isFocusable = focusable//取消菜单触点
        binding.menuView.descendantFocusability = if (focusable) ViewGroup.FOCUS_AFTER_DESCENDANTS else ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
        binding.episodeView.setControlWrapper(this.controlWrapper)
        binding.menuView.controlWrapper = this.controlWrapper
    }

    override fun getView(): VodSeekControlView {
        return this
    }

    /**
     * On show, starts the fade-out timer and resets to the seek menu with fresh data; on hide,
     * only the view itself is hidden.
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        if (isVisible) {
            ViewVisibility.setVisible(this, true)
            controlWrapper?.startFadeOut()
            showSeekMenu(false)
            updateUi()
        } else {
            ViewVisibility.setVisible(this, false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted so the focus request runs after the view has been laid out; only while the seek view
        // shows, so the hidden bar does not take the focus from the detail panel's Play.
        binding.progressBar.post {
            if (ViewVisibility.isVisible(this)) focusProgressBar()
        }
    }

    override fun updateUi() {
        val vodData = controlWrapper?.detailData as? VodInfoData?

        if (vodData != null) {
            binding.menuView.setMenuData(vodData)
            // Movies use the name alone and hide the episode panel. Variety shows append the
            // epInfo of the 1-based current episode, so number 3 reads episodes[2], and fall back
            // to the name alone when there is no such episode. Other series append the formatted
            // episode number.
            val title = if (vodData.isMove) {
                ViewVisibility.setVisible(binding.episodeView, false)
                vodData.name?:""
            } else {
                ViewVisibility.setVisible(binding.episodeView, true)
                binding.episodeView.setEpisodeData(vodData.currPlayEpisodeNum, vodData.episodes)
                if (vodData.isVariety) {
                    val episode = vodData.episodes?.getOrNull(vodData.currPlayEpisodeNum - 1)
                    if (episode != null) {
                        "${vodData.name} ${episode.epInfo}"
                    }else null
                        ?: vodData.name
                } else {
                    "${vodData.name} "+ String.format(getString2(R.string.num_episode), vodData.currPlayEpisodeNum)
                }
            }
            binding.titleText.text = title?:""
            val video = VodPlayState.getCurrentVideo()
            // The line label shows only when there is a current video and VideoUtils does not
            // judge it invalid.
            ViewVisibility.setVisible(binding.tvTitleNormalLine, video != null && !VideoUtils.isInvalid(video))
        }
    }

    /**
     * Keys are dropped during transitions. Each release restarts the fade-out, and a down press
     * from the menu row moves focus back to the bar.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (isTransitioning) {
            return true
        }
        if (event.action == KeyEvent.ACTION_UP) {
            controlWrapper?.startFadeOut()
        } else {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && binding.menuView.hasFocus()) {
                focusProgressBar()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }


    override fun onPlayerStateChanged(playerState: Int) {

    }

    override fun onPlayStateChanged(playState: Int) {
        // States -1, 1, 2 and 8 only clear isPlaying, while 0 and 5 also hide the view and empty
        // both bars. States 3 and 7 start progress updates and 6 stops them. For the play button,
        // 3 sets it selected, 4 clears it, and 6 and 7 copy the wrapper's isPlaying.
        when (playState) {
            -1, 1, 2, 8 -> {
                isPlaying = false
            }
            0, 5 -> {
                ViewVisibility.setVisible(this@VodSeekControlView, false)
                isPlaying = false
                binding.progressBar.progress = 0
                binding.progressBar.secondaryProgress = 0
            }
            3 -> {
                isPlaying = true
                controlWrapper?.startProgress()
                binding.playButton.isSelected = true
            }
            4 -> {
                binding.playButton.isSelected = false
            }
            6 -> {
                isPlaying = false
                binding.playButton.isSelected = controlWrapper?.isPlaying ?: false
                controlWrapper?.stopProgress()
            }
            7 -> {
                isPlaying = true
                binding.playButton.isSelected = controlWrapper?.isPlaying ?: false
                controlWrapper?.startProgress()
            }
        }
    }

    override fun onLockStateChanged(isLocked: Boolean) {

    }

    override fun onCustomizeStateChanged(customizeState: Int) {

    }

}
