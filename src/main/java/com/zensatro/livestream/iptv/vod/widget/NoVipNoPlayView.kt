/*
 * Full-screen overlay for the VOD player that starts hidden and shows one of two prompts: a
 * no-resource prompt with a request button, or an open-VIP prompt. showNoResource and
 * showOpenVipTips set the shared openVipMode flag along with the title and button styling, and
 * onActionClick reads that flag to choose between reporting an analytics event and asking the
 * hosting VodInfoPlayActivity to report a request. dispatchKeyEvent sends confirm keys to
 * onActionClick and consumes the D-pad arrows. showNeedVipBg only shows the overlay with a
 * background image.
 */
package com.zensatro.livestream.iptv.vod.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensatro.livestream.iptv.common.scale.ScaleFrameLayout
import com.zensatro.livestream.iptv.vod.R
import com.zensatro.livestream.iptv.vod.VodInfoPlayActivity
import app.ui.Analytics
import app.ui.isVisible as isVisibleState
import util.loadImageRes
import app.ui.setVisible as setVisibleState
import util.showToast

class NoVipNoPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScaleFrameLayout(context, attrs, defStyleAttr){
    private val bg by lazy { findViewById<ImageView>(R.id.bg) }
    private val button by lazy { findViewById<TextView>(R.id.button) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_error_msg) }
    /**
     * Set to false by showNoResource and to true by showOpenVipTips, then read by onActionClick;
     * before either is called it is false, so a click takes the request branch.
     */
    private var openVipMode = false

    init{
        // Attaches the layout as children of this view, so the lazy findViewById lookups above
        // only resolve once this has run.
        LayoutInflater.from(context).inflate(R.layout.player_error_tips_view, this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.main_bg))
        setVisibleState(false)
    }

    // Confirm keys trigger the button; D-pad navigation is swallowed while this view handles keys
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if(event.action == KeyEvent.ACTION_DOWN){
            val keyCode = event.keyCode
            // Confirm only acts while the button is visible; after setContentVisible(false), Enter
            // falls through and returns false.
            if(button.isVisibleState() && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)){
                onActionClick()
                return true
            }
            if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                return true
            }
        }
        // Other keys and every ACTION_UP return false without calling super, so the children of
        // this layout never receive them through this method.
        return false
    }

    fun onActionClick(){
        if(openVipMode){
            // If the context is not a VodInfoPlayActivity, video is null and the id argument
            // becomes the string "null".
            val activity = context as? VodInfoPlayActivity
            val video = activity?.getVodInfo2()
            Analytics.reportEvent("点播&无普通线路提示",  video?.id.toString(), video?.name)
        }else{
            // This label is set by showNoResource(true), so a press on an already-submitted
            // request only shows a toast instead of reporting again.
            if("已求片" == button.text){
                showToast("您的求片已提交，我们会尽快处理~")
                return
            }
            (context as? VodInfoPlayActivity)?.reportQiuPian()
        }
    }

    fun hide() {
        this.setVisibleState(false)
        button.clearFocus()
    }

    fun setContentVisible(visible: Boolean) {
        // Does nothing while the overlay is hidden, so the title and button keep whatever
        // visibility they had from earlier calls.
        if(!isVisibleState()){
            return
        }
        if (visible) {
            tvTitle.setVisibleState(true)
            button.setVisibleState(true)
        } else {
            tvTitle.setVisibleState(false)
            button.setVisibleState(false)
        }
    }

    fun showNeedVipBg() {
        setVisibleState(true)
        // Leaves openVipMode, the title and the button exactly as the previous show call set them;
        // only the background image changes.
        clearFocus()
        bg.alpha = 1f
        bg.loadImageRes(R.drawable.live_activity_need_vip_bg)
    }

    fun showNoResource(isQiuPian: Boolean){
        setVisibleState(true)
        openVipMode = false
        // Moves focus to the button each time, because hide clears it.
        button.requestFocus()
        tvTitle.text = "暂无可播的资源，先看看其他的内容吧~"
        tvTitle.setTextColor(Color.WHITE)
        button.text = if(isQiuPian) "已求片" else "求片"
        button.setTextColor(Color.BLACK)
        button.setBackgroundResource(R.drawable.shape_qiupian_button_bg)
    }

    fun showOpenVipTips(){
        setVisibleState(true)
        openVipMode = true
        button.requestFocus()
        tvTitle.text = "该剧集没有普通线路，开通VIP解锁最优线路~"
        tvTitle.setTextColor(Color.parseColor("#FFBD8D"))
        button.text = "开通VIP"
        button.setTextColor(Color.parseColor("#7C3C19"))
        button.setBackgroundResource(R.drawable.shape_open_vip_button_bg)
    }

}
