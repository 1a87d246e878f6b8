/*
 * Shows a full-screen notice over the on-demand player when the current line cannot be played. It
 * has three states, chosen by customize-state codes: a prompt to log in or open VIP when no normal
 * line exists, a VIP-line notice with a right-arrow hint to fall back to a normal line, and a
 * request screen when no line exists at all. The controller supplies the title data through
 * updateUi, and the last shown state is remembered so code 1901 can show it again. The overlay
 * keeps the d-pad focus: Enter either reports an event or sends a child click back to the wrapper,
 * and Right in the VIP state dismisses it.
 */
package com.zensatro.livestream.iptv.player.vod.control

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import app.ui.Analytics
import app.ui.SessionManager
import app.ui.SpUtils
import app.ui.ToastUtils
import app.ui.getColor
import app.ui.getString2
import app.ui.isViewVisible
import app.ui.setViewVisible
import com.zensatro.livestream.iptv.common.scale.ScaleFrameLayout
import com.zensatro.livestream.iptv.common.scale.ScaleLinearLayout
import com.jx.global.engine.player.control.ControlWrapper
import com.jx.global.engine.player.control.IControlComponent
import com.zensatro.livestream.iptv.common.bean.VodInfoData
import com.zensatro.livestream.iptv.player.R

class NoVipNoPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScaleFrameLayout(context, attrs, defStyleAttr), IControlComponent {

    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_error_msg) }
    private val button by lazy { findViewById<TextView>(R.id.button) }
    private val tvControlTips by lazy { findViewById<TextView>(R.id.tv_control_tips) }
    private val bg by lazy { findViewById<ImageView>(R.id.bg) }
    private val ivDesc by lazy { findViewById<ImageView>(R.id.iv_desc) }
    private var controlWrapper: ControlWrapper? = null

    // State to restore on close: 0 = VIP line tips, 1 = no normal line, 2 = request, -1 = none
    private var pendingState = -1
    private var vodInfo: VodInfoData? = null
    /**
     * True only after the VIP-line state, so setContentVisible(true) brings back the right-arrow
     * hint; it is cleared whenever the view is hidden.
     */
    private var showDescTips = false
    /**
     * Decides what the button does: true in the login and VIP states, which only report analytics,
     * false in the request state, which goes through the request flow.
     */
    private var noNormalLine = false
    private val contentLayout by lazy { findViewById<ScaleLinearLayout>(R.id.content_layout) }

    companion object {
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.player_line_error_tips_view, this, true)
        setBackgroundColor(getColor(context, R.color.main_bg))
        setViewVisible(false)
    }

    /**
     * Per-episode key for the saved request flag, for example id 42 episode 3 gives "42_3"; with
     * no vodInfo the template yields "null_null", so all such titles share one flag.
     */
    private val qiuPianKey: String get() = "${vodInfo?.id}_${vodInfo?.currPlayEpisodeNum}"

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView() = this


    /**
     * Hiding clears the remembered state, so a later 1901 shows nothing. This callback never shows
     * the view; only the state methods below do that.
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        if (!isVisible) {
            showDescTips = false
            pendingState = -1
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        if (-1 == playState) {
            setViewVisible(false)
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {

    }

    override fun setProgress(duration: Int, position: Int) {
    }

    override fun onLockStateChanged(isLocked: Boolean) {

    }

    /**
     * Code 1889 hides the whole overlay, while 1890 and 1891 toggle only its inner content and
     * have no effect when the overlay is hidden.
     */
    override fun onCustomizeStateChanged(customizeState: Int) {
        when (customizeState) {
            1900 -> showVipRequiredState()

            1887 -> {
                showLoginRequiredState()
            }

            1889 -> {
                hideContent()
            }

            1890 -> {
                setContentVisible(true)
            }

            1891 -> {
                setContentVisible(false)
            }

            1888, 1898 -> {
                // Reads the stored flag so the button says "submitted" again if this episode was
                // already requested.
                val isSaved = SpUtils.getBoolean(qiuPianKey)
                showQiupianState(isSaved)
            }

            1897 -> {
                // Persisted before the view is redrawn, so reopening the same episode later still
                // shows the submitted label.
                SpUtils.putBoolean(qiuPianKey, true)
                showQiupianState(true)

            }

            1901 -> {
                restorePendingState()
            }

        }
    }

    /**
     * Only VodInfoData is accepted; any other detail type leaves the previous title in place, so
     * qiuPianKey can still point at an earlier episode.
     */
    override fun updateUi() {
        val vodInfo = controlWrapper?.getDetailData()
        if (vodInfo is VodInfoData) {
            this.vodInfo = vodInfo
        }
    }

    /**
     * In the login and VIP states the only action taken here is an analytics report with the title
     * id and name. In the request state the current button label decides whether to toast or
     * forward click 1487.
     */
    private fun onButtonClicked() {
        if (noNormalLine) {
            Analytics.report("点播&无普通线路提示", vodInfo?.id.toString(), vodInfo?.name ?: "")

        } else {
            if (context.getString(R.string.qiupianed) == button.text) {
                ToastUtils.show(context.getString(R.string.qiupian_submited))
            } else {
                controlWrapper?.onChildClick(1487)
            }

        }
    }

    fun hideContent() {
        setViewVisible(false)
        button.clearFocus()
    }

    /**
     * Only ACTION_DOWN is handled, so key-up events and keys such as Back return false and reach
     * other handlers. The Right check must come before the catch-all below, or Right would be
     * swallowed while the hint is shown.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val keyCode = event.keyCode
            if (button.isViewVisible() && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                onButtonClicked()
                return true
            }

            if (tvControlTips.isViewVisible() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                setViewVisible(false)
                // The overlay is hidden and the controller is told to stop showing before click
                // 1489 is forwarded to it.
                controlWrapper?.updateShowing(false)
                controlWrapper?.onChildClick(1489)
                return true
            }

            when (keyCode) {
                // The remaining arrow keys are consumed so focus cannot leave the overlay's
                // button.
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Has no effect while the whole overlay is hidden. Showing the content brings the hint back
     * only in the VIP state, while hiding leaves the hint's own visibility untouched.
     */
    fun setContentVisible(visible: Boolean) {
        if (!isViewVisible()) {
            return
        }
        if (visible) {
            contentLayout.setViewVisible(true)
            if (showDescTips) {
                tvControlTips.setViewVisible(true)
            }
            button.setViewVisible(true)
        } else {
            contentLayout.setViewVisible(false)
            button.setViewVisible(false)
        }
    }

    private fun applyLoginButtonStyle() {
        button.setTextColor(Color.WHITE)
        button.setBackgroundResource(R.drawable.shape_common_login_tv_button_bg)
    }

    private fun applyOpenVipButtonStyle() {
        button.setBackgroundResource(R.drawable.shape_common_open_vip_tv_button_bg)
        button.setTextColor(Color.parseColor("#7C3C19"))
    }

    /**
     * Unlike the VIP state, this state does not call updateShowing and hides the right-arrow hint.
     * A logged-in user gets the open-VIP style and description image; otherwise the button offers
     * login.
     */
    @SuppressLint("SetTextI18n")
    private fun showLoginRequiredState() {
        setViewVisible(true)
        tvControlTips.setViewVisible(false)
        pendingState = 1
        noNormalLine = true
        button.requestFocus()
        tvTitle.setTextColor(Color.parseColor("#FFBD8D"))


        if (SessionManager.getInstance().isLogin()) {
            applyOpenVipButtonStyle()
            tvTitle.text = context.getString(R.string.cur_no_normal_line_tips)
            button.text = getString2(R.string.open_vip)
            ivDesc.setViewVisible(true)


        } else {
            applyLoginButtonStyle()
            tvTitle.text = context.getString(R.string.cur_only_best_line)
            button.text = getString2(R.string.go_login)
            ivDesc.setViewVisible(false)

        }

    }

    /**
     * The hint text is set here, but its visibility is left to setContentVisible(true), which
     * shows it because showDescTips is now true.
     */
    @SuppressLint("SetTextI18n")
    private fun showVipRequiredState() {
        setViewVisible(true)
        pendingState = 0
        controlWrapper?.updateShowing(true)
        showDescTips = true
        noNormalLine = true
        button.requestFocus()
        tvTitle.setTextColor(Color.parseColor("#FFBD8D"))
        tvControlTips.text = context.getString(R.string.key_right_play_normal_line)

        if (SessionManager.getInstance().isLogin()) {
            applyOpenVipButtonStyle()
            tvTitle.text = context.getString(R.string.cur_line_need_vip)
            button.text = context.getString(R.string.vip_can_play_cur_line)
            ivDesc.setViewVisible(true)

        } else {
            applyLoginButtonStyle()
            tvTitle.text = context.getString(R.string.register_free_look_best_line)
            button.text = getString2(R.string.go_login)
            ivDesc.setViewVisible(false)
        }

    }

    /**
     * Each show method sets pendingState again, and the last line then clears it. After one
     * restore, another 1901 does nothing until a new state is shown.
     */
    private fun restorePendingState() {
        when (pendingState) {
            1 -> showLoginRequiredState()
            0 -> showVipRequiredState()
            // The request state is restored from the stored flag.
            2 -> showQiupianState(SpUtils.getBoolean(qiuPianKey))
        }
        pendingState = -1
    }

    /**
     * Sets noNormalLine to false so the button follows the request flow. The description image and
     * hint are hidden because this state offers no line to fall back to.
     */
    private fun showQiupianState(isSaved: Boolean) {
        setViewVisible(true)
        tvControlTips.setViewVisible(false)
        ivDesc.setViewVisible(false)
        pendingState = 2
        noNormalLine = false
        button.requestFocus()
        tvTitle.text = context.getString(R.string.vod_no_any_line)
        tvTitle.setTextColor(Color.WHITE)
        button.text =
            if (isSaved) context.getString(R.string.qiupianed) else context.getString(R.string.qiupian)
        button.setTextColor(Color.BLACK)
        button.setBackgroundResource(R.drawable.shape_qiupian_button_bg)
    }

}
