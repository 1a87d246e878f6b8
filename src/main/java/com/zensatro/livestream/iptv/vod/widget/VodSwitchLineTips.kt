/*
 * Small tip bar shown over the player that hides itself after a delay. Each call to showTips sets
 * the text and restarts a single 5-second hide timer, and the fixed-message helpers all go through
 * showTips. Detaching from the window cancels any pending hide.
 */
package com.zensatro.livestream.iptv.vod.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.zensatro.livestream.iptv.common.scale.ScaleLinearLayout
import com.zensatro.livestream.iptv.vod.R
import support.ScaleAdapter as ScaleUtil
import app.ui.setVisible as setVisibleState

open class VodSwitchLineTips@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScaleLinearLayout(context, attrs, defStyleAttr)  {

    private val tvContent: TextView by lazy { findViewById(R.id.tv_content) }
    /**
     * A single instance is kept so that removeCallbacks can find and cancel the exact runnable
     * that was posted earlier.
     */
    private val hideRunnable = Runnable { this@VodSwitchLineTips.setVisibleState(false) }

    init{
        LayoutInflater.from(context).inflate(R.layout.vod_switch_line_tips, this, true)
        setBackgroundResource(R.drawable.shape_vod_switch_source_tips_bg)
        // Uses the same scaled value on the left and right with no vertical padding, so the bar's
        // height comes from its content.
        val padding = ScaleUtil.get().scale(15)
        setPadding(padding, 0, padding, 0)
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        setVisibleState(false)
    }

    fun showTips(tips: String) {
        setVisibleState(true)
        tvContent.text = tips
        // Clearing first restarts the countdown: a tip shown at 0 s and another at 3 s hides at 8
        // s, not 5 s.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, 5000)
    }

    fun showVipSwitchTip() {
        showTips("尊贵的Vip用户，已为您切换至最优线路")
    }

    fun showFallbackTip() {
        showTips("该集无最优线路，已为您切换成普通线路")
    }

    fun showProgressTip() {
        showTips("不同线路播放进度不一致，您可以自由调整观看进度")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the queued hide so it does not stay pending after the view leaves the window.
        removeCallbacks(hideRunnable)
    }

}
