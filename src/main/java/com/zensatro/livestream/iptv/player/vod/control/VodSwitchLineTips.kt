/*
 * A player overlay that reacts to the controller's customize-state codes by showing either a
 * line-switch hint panel or a VIP/login prompt panel, and that handles remote-control keys while
 * it is up. After attach, each code passed to onCustomizeStateChanged picks a show method. That
 * method applies a style, fills tipText and calls showTips, or it shows the VIP panel instead. The
 * fields playState and customizeState persist between calls and gate later behaviour: playState
 * blocks the VIP prompt, and customizeState decides what Enter does. updateUi caches the detail
 * data that the VIP button sends to analytics.
 */
package com.zensatro.livestream.iptv.player.vod.control

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.animation.Animation
import android.widget.ImageView
import app.ui.LogUtil
import app.ui.Analytics
import app.ui.LoginNavigator
import app.ui.SessionManager
import app.ui.ToastUtils
import app.ui.ViewUtils
import com.zensatro.livestream.iptv.common.scale.ScaleFrameLayout
import com.zensatro.livestream.iptv.common.scale.ScaleLinearLayout
import com.zensatro.livestream.iptv.common.scale.ScaleTextView
import com.jx.global.engine.player.control.ControlWrapper
import com.jx.global.engine.player.control.IControlComponent
import com.zensatro.livestream.iptv.common.bean.VodInfoData
import com.zensatro.livestream.iptv.player.R

class VodSwitchLineTips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ScaleFrameLayout(context, attrs, defStyle), IControlComponent {

    /**
     * Stays null until attach, and every use goes through ?., so before attach the show and hide
     * methods only change view visibility.
     */
    private var controlWrapper: ControlWrapper? = null
    private var vodInfoData: VodInfoData? = null
    /**
     * Set by the show methods just before showTips copies it into tvContent.
     */
    private var tipText = ""
    private val highlightColor = Color.parseColor("#FFBD8D")
    private val dimColor = Color.parseColor("#CDCDCD")
    /**
     * Starts at -1. While it is -1, showOpenVipView does nothing, and onPlayStateChanged hides the
     * whole view.
     */
    private var playState = -1
    /**
     * Holds the last code received, including codes the when block ignores. dispatchKeyEvent
     * compares it against 1892.
     */
    private var customizeState = -1

    /**
     * Each lookup is resolved on first use, which comes after init has inflated the layout into
     * this view.
     */
    private val openVipView: ScaleFrameLayout by lazy { findViewById(R.id.open_vip_view) }
    private val switchLineTipsView: ScaleLinearLayout by lazy { findViewById(R.id.switch_line_tips_view) }
    private val tvContent: ScaleTextView by lazy { findViewById(R.id.tv_content) }
    private val tipButton: ScaleTextView by lazy { findViewById(R.id.tip_button) }
    private val tvOpenVipTitle: ScaleTextView by lazy { findViewById(R.id.tv_open_vip_title) }
    private val btnOpenVip: ScaleTextView by lazy { findViewById(R.id.open_vip_btn) }
    private val icon: ImageView by lazy { findViewById(R.id.iv_tips_icon) }

    init {
        // Inflates with attachToRoot true, then hides the root until a state code shows it.
        LayoutInflater.from(getContext()).inflate(R.layout.player_tips_view, this, true)
        ViewUtils.setVisible(this, false)
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    /**
     * Only ACTION_DOWN is handled. Enter falls through to return false when neither the urge nor
     * the VIP case matches, and keys not listed here are left to other handlers.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val code = event.keyCode
            if ((code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_DPAD_CENTER)) {
                // Both conditions are needed. Only showUrgeTip makes tipButton visible, but the
                // button stays visible until another show method hides it, so the state check
                // guards against a stale button.
                if (customizeState == 1892 && ViewUtils.isVisible(tipButton)
                ) {
                    controlWrapper?.hideNow()
                    ToastUtils.show(getContext().getString(R.string.receive_your_urge))
                    return true
                }
                if (ViewUtils.isVisible(openVipView)) {
                    onVipButtonClick()
                    return true
                }
            }
            if (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT ||
                code == KeyEvent.KEYCODE_DPAD_UP || code == KeyEvent.KEYCODE_DPAD_DOWN ||
                code == KeyEvent.KEYCODE_BACK
            ) {
                // Arrow keys and Back dismiss the hint and are consumed, so they do not reach the
                // player while the hint is up.
                hideTips()
                return true
            }
        }
        return false
    }

    override fun getView(): VodSwitchLineTips = this

    override fun onLockStateChanged(isLocked: Boolean) {
    }

    override fun onPlayStateChanged(playState: Int) {
        this.playState = playState
        if (-1 == playState) {
            ViewUtils.setVisible(this, false)
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        if (!isVisible) {
            ViewUtils.setVisible(this, false)
        }
    }

    override fun setProgress(duration: Int, position: Int) {}

    override fun onPlayerStateChanged(playerState: Int) {}

    /**
     * Codes missing from the when block are still stored but change no views.
     */
    override fun onCustomizeStateChanged(customizeState: Int) {
        LogUtil.d("joker state=$customizeState")
        this.customizeState = customizeState
        when (customizeState) {
            1895 -> {
                showOpenVipView()
            }

            1887,
                1888,
                1898,
                1896 -> {
                hideTips()
            }

            1893 -> {
                showDiffLineProgress()
            }

            1899 -> {
                showLinePlayError()
            }

            1894 -> {
                showAutoBestLine()
            }

            1892 -> {
                showUrgeTip()
            }
        }
    }

    //打开vip弹窗
    fun showOpenVipView() {
        // Returns before any view is touched, so a VIP prompt that arrives before playback has a
        // state is dropped.
        if (-1 == playState) return
        ViewUtils.setVisible(this, true)
        // The order here matches showTips: make the view visible, mark the controller as showing,
        // then call startFadeOut last.
        controlWrapper?.updateShowing(true)
        ViewUtils.setVisible(switchLineTipsView, false)
        ViewUtils.setVisible(openVipView, true)
        if (SessionManager.getInstance().isLogin) {
            applyVipStyle()
            btnOpenVip.setText(getContext().getString(R.string.key_ok_open_vip))
            tvOpenVipTitle.setText(getContext().getString(R.string.open_vip_enjoy))
        } else {
            applyNormalStyle()
            btnOpenVip.setText(getContext().getString(R.string.key_ok_login))
            tvOpenVipTitle.setText(getContext().getString(R.string.register_enjoy_best_player))
        }
        controlWrapper?.startFadeOut()
    }

    /**
     * Swaps panels so that only the line hint is visible. Callers must set tipText and the style
     * first.
     */
    fun showTips() {
        ViewUtils.setVisible(this, true)
        controlWrapper?.updateShowing(true)
        ViewUtils.setVisible(openVipView, false)
        ViewUtils.setVisible(switchLineTipsView, true)
        tvContent.text = tipText
        controlWrapper?.startFadeOut()
    }

    /**
     * Hides both panels but leaves the root view's own visibility unchanged, and passes the hide
     * to the controller.
     */
    fun hideTips() {
        ViewUtils.setVisible(switchLineTipsView, false)
        ViewUtils.setVisible(openVipView, false)
        controlWrapper?.hideNow()
    }

    /**
     * The only line-hint variant that uses the VIP style, which uses the highlight colour and the
     * VIP icon.
     */
    fun showAutoBestLine() {
        ViewUtils.setVisible(tipButton, false)
        applyVipStyle()
        tipText = getContext().getString(R.string.vip_switch_auto_best_line)
        showTips()
    }

    //切换线路错误
    fun showLinePlayError() {
        LogUtil.i("joker showLinePlayError=")
        ViewUtils.setVisible(tipButton, false)
        applyNormalStyle()
        tipText = getContext().getString(R.string.line_error_switch_new)
        showTips()
    }

    //切换线路的加载提示
    fun showDiffLineProgress() {
        ViewUtils.setVisible(tipButton, false)
        applyNormalStyle()
        tipText = getContext().getString(R.string.diff_line_progress_diff)
        showTips()
    }

    /**
     * The only variant that shows tipButton, which is what makes the Enter branch for code 1892
     * reachable.
     */
    fun showUrgeTip() {
        applyNormalStyle()
        ViewUtils.setVisible(tipButton, true)
        tipButton.setText(getContext().getString(R.string.urge))
        tipText = getContext().getString(R.string.best_line_adding)
        showTips()
    }

    /**
     * Logged-in users produce an analytics report. If vodInfoData is null, the id argument becomes
     * the string "null" through Kotlin's nullable toString, and the name becomes empty. Logged-out
     * users go to login instead.
     */
    fun onVipButtonClick() {
        controlWrapper?.hideNow()
        if (SessionManager.getInstance().isLogin) {
            Analytics.report(
                "点播&普通线路含广告提示",
                vodInfoData?.id.toString(),
                vodInfoData?.name ?: ""
            )
        } else {
            LoginNavigator.navigate("点播", "点播无线路提示", getContext())
        }
    }

    /**
     * Overwrites the cache only when the detail data is a VodInfoData; otherwise the previous
     * value stays.
     */
    override fun updateUi() {
        (controlWrapper?.getDetailData() as? VodInfoData)?.let { vodInfo ->
            vodInfoData = vodInfo
        }
    }

    /**
     * This style and applyNormalStyle each set the icon, the content colour and the VIP button, so
     * whichever ran last decides how both panels look.
     */
    fun applyVipStyle() {
        icon.setImageResource(R.drawable.ic_vip_zhuanshi)
        tvContent.setTextColor(highlightColor)
        btnOpenVip.setBackgroundResource(R.drawable.shape_common_open_vip_tv_button_bg)
        btnOpenVip.setTextColor(Color.parseColor("#7C3C19"))
    }

    fun applyNormalStyle() {
        icon.setImageResource(R.drawable.ic_vod_tips)
        tvContent.setTextColor(dimColor)
        btnOpenVip.setTextColor(Color.WHITE)
        btnOpenVip.setBackgroundResource(R.drawable.shape_common_login_tv_button_bg)
    }
}
