/*
 * Dimmed overlay for the open-VIP tip that starts hidden. showTips shows it and starts a 5-second
 * hide timer, and each repeat call restarts that timer. hideTips hides it immediately and cancels
 * the timer; detaching also cancels it.
 */
package com.zensatro.livestream.iptv.vod.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.zensatro.livestream.iptv.common.scale.ScaleFrameLayout
import com.zensatro.livestream.iptv.vod.R
import app.ui.setVisible as setVisibleState

class VodTipsOpenVipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScaleFrameLayout(context, attrs, defStyleAttr){

    private val hideRunnable = Runnable { this@VodTipsOpenVipView.setVisibleState(false) }

    init{
        LayoutInflater.from(context).inflate(R.layout.vod_tips_open_vip, this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_50))
        setVisibleState(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)
    }

    fun hideTips(){
        // Cancels the pending hide so no timer remains queued after the view is hidden directly.
        removeCallbacks(hideRunnable)
        this@VodTipsOpenVipView.setVisibleState(false)
    }

    fun showTips() {
        setVisibleState(true)
        // A second showTips within 5 s restarts the countdown instead of keeping the first
        // deadline.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, 5000)
    }
}
