/*
 * Opens one match from the id in its intent, fetches its detail once, then either starts the
 * stream or shows the no-stream view. showMatch stores the detail and the focus state. Until that
 * happens, dispatchKeyEvent ignores OK and MENU. Afterwards it uses the no-stream view's
 * visibility to tell playing from not playing. toggleFocus calls add or cancel based on focused,
 * and flips it only on success, keeping both views' collect icons in step. The Player methods let
 * the control view drive the video view, so onDestroy stops the control view's updates and pending
 * handler messages before releasing the player.
 */
package com.zensatro.livestream.iptv.sport.match

import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.ApiServiceProvider
import app.ui.LogUtil
import app.ui.Player
import app.ui.SessionManager
import app.ui.ToastUtils
import app.ui.setVisible
import com.jx.global.engine.player.core.BaseVideoView
import com.tv.core.net.constant.HostSetting
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.sport.R
import com.zensatro.livestream.iptv.sport.bean.SportVideoDetailBean
import com.zensatro.livestream.iptv.sport.view.SportVideoNotUrlView
import com.zensatro.livestream.iptv.sport.view.SportVideoPlayControlView
import kotlinx.coroutines.launch

/**
 * A match page: plays the match's stream under SportVideoPlayControlView, or shows
 * SportVideoNotUrlView when it has none. OK plays/pauses (or, without a stream, adds/removes the
 * match from the user's focus list); MENU adds/removes it while playing.
 */
class SportMatchActivity : BaseKtActivity(R.layout.activity_sport_match), Player {
    private lateinit var videoView: BaseVideoView<*>
    private lateinit var controlView: SportVideoPlayControlView
    private lateinit var notUrlView: SportVideoNotUrlView
    /**
     * Stays null until a detail load succeeds. Key handling checks it so OK and MENU reach the
     * default handling before then.
     */
    private var detail: SportVideoDetailBean? = null
    /**
     * Local copy of the focus state. It starts from the detail and is flipped only after a
     * successful add or cancel call.
     */
    private var focused = false

    /**
     * Reads the intent each time. A missing extra yields an empty string, which is still sent to
     * the API.
     */
    private val matchID: String get() = intent.getStringExtra(KEY_MATCH_ID) ?: ""

    override fun initView() {
        videoView = findViewById(R.id.video_view)
        controlView = findViewById(R.id.play_control)
        notUrlView = findViewById(R.id.not_url_view)
        controlView.setPlayControl(this)
        // The title from the intent shows right away. showMatch replaces it with the title from
        // the detail once that arrives.
        controlView.setTitle(intent.getStringExtra(KEY_TITLE))
    }

    override fun initData() {
        lifecycleScope.launch {
            try {
                val response = ApiServiceProvider.getSportApi().getVideoDetail(matchID)
                // Only code 0 with non-null data shows the match. Any other response leaves the
                // page without detail, and key presses keep falling through.
                if (response.code == 0 && response.data != null) showMatch(response.data!!)
            } catch (e: Exception) {
                LogUtil.log("match detail failed $e")
            }
        }
    }

    /**
     * detail is set first so key handling turns on even when the match has no stream.
     */
    private fun showMatch(bean: SportVideoDetailBean) {
        detail = bean
        focused = bean.isFocus
        controlView.setTitle(bean.title)
        controlView.setTeamInfo(bean)
        // Both null and empty url count as no stream. Showing notUrlView here is what later makes
        // dispatchKeyEvent treat OK as a focus toggle.
        if (bean.url.isNullOrEmpty()) {
            notUrlView.setCollectStatus(focused)
            notUrlView.setVisible(true)
            return
        }
        controlView.setCollectStatus(focused)
        // The stream's url passes through HostSetting.resolve before it reaches the player.
        // Playback, controls and the time updates start only on this path.
        videoView.setUrl(HostSetting.resolve(bean.url))
        videoView.start()
        controlView.showControls()
        controlView.startTimeUpdate()
    }

    /** Adds the match to the user's focus list, or removes it; only for a logged-in user. */
    private fun toggleFocus() {
        if (!SessionManager.getInstance().isLogin) {
            ToastUtils.show(getString(R.string.sport_login_first))
            return
        }
        lifecycleScope.launch {
            try {
                val api = ApiServiceProvider.getSportApi()
                // The current state picks the call: focused sends cancel, otherwise add. For
                // example, focused true sends cancelFocus, and a code 0 reply sets focused to
                // false.
                val response = if (focused) api.cancelFocus(matchID) else api.addFocus(matchID)
                if (response.code == 0) {
                    focused = !focused
                    // Both views get the new state, whichever of them is visible, so switching
                    // between them shows a consistent icon.
                    controlView.setCollectStatus(focused)
                    notUrlView.setCollectStatus(focused)
                } else {
                    // A failed reply shows the server's message, or an empty toast when there is
                    // none, and focused stays as it was.
                    ToastUtils.show(response.msg ?: "")
                }
            } catch (e: Exception) {
                LogUtil.log("focus failed $e")
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are handled, and only after the detail has loaded. Key-up and
        // earlier presses go to the default handling.
        if (event.action == KeyEvent.ACTION_DOWN && detail != null) {
            val playing = notUrlView.visibility != View.VISIBLE
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    if (playing) controlView.togglePlayPause() else toggleFocus()
                    return true
                }
                KeyEvent.KEYCODE_MENU -> {
                    toggleFocus()
                    // toggleFocus finishes asynchronously, so the controls are shown before the
                    // new focus state is applied.
                    if (playing) controlView.showControls()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        // The time updates and queued handler messages are stopped before the player is released,
        // so none of them can run against it afterwards.
        controlView.stopTimeUpdate()
        controlView.mHandler.removeCallbacksAndMessages(null)
        videoView.release()
        super.onDestroy()
    }

    override fun isPlaying(): Boolean = videoView.isPlaying

    override fun play() = videoView.start()

    override fun pause() = videoView.pause()

    /**
     * The player's Long values are narrowed to Int milliseconds. That holds up to 2,147,483,647
     * ms, about 24.8 days, beyond which the value wraps.
     */
    override fun duration(): Int = videoView.duration.toInt()

    override fun position(): Int = videoView.currentPosition.toInt()

    override fun seekTo(position: Int) = videoView.seekTo(position.toLong())

    companion object {
        // Intent extra keys. This activity reads match_id and title.
        const val KEY_MATCH_ID = "match_id"
        const val KEY_STATUS = "status"
        const val KEY_TITLE = "title"
        const val KEY_MATCH_TYPE = "match_type"
    }
}
