/*
 * Shows an offer to spend points on VIP days, using numbers read once from intent extras. A
 * confirm key sends one exchange request off the main thread. On success with data, the screen
 * refreshes user info, shows a toast, and after one second notifies listeners and closes. Every
 * other outcome shows a message and closes at once.
 */
package com.zensatro.livestream.iptv.user.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import app.ui.AppUtils
import app.SpanBuilder
import app.ui.ToastUtils
import app.UserInfoHelper
import com.zensatro.livestream.iptv.common.scale.ScaleTextView
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.common.bean.JfExchangeVipParam
import com.tv.core.net.BaseResponse
import com.zensatro.livestream.iptv.user.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GiftsVipActivity : BaseKtActivity(R.layout.activity_login_gifs_jf) {

    /**
     * Each extra falls back to 0 when it is absent or the intent is null, and it is read on first
     * use, which happens in initView.
     */
    private val jfPoints: Int by lazy {
        intent?.getIntExtra("key_jf", 0) ?: 0
    }

    private val days: Int by lazy {
        intent?.getIntExtra("key_day", 0) ?: 0
    }

    private val exchangeJf: Int by lazy {
        intent?.getIntExtra("key_exchange_jf", 0) ?: 0
    }

    private val giftId: Long by lazy {
        intent?.getLongExtra("key_id", 0L) ?: 0L
    }

    /**
     * Only ever set to true, so each screen sends at most one request, since every outcome
     * finishes the activity.
     */
    private var exchanging = false

    private val titleView: ScaleTextView by lazy {
        findViewById(R.id.tv_title)
    }

    private val descView: ScaleTextView by lazy {
        findViewById(R.id.tv_desc)
    }

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // Both keys start the exchange and consume the press, so super never receives
                // them. Key-up events and other keys pass through.
                KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {// 确定键enter
                    exchange()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initView() {
        titleView.text = "恭喜！获得${jfPoints}积分"
        descView.text = SpanBuilder(this)
            .append("使用${exchangeJf}积分兑换")
            .color(Color.WHITE)
            .append("${days}日VIP会员")
            .color(Color.parseColor("#FFFD84"))
            .append("权益")
            .color(Color.WHITE)
            .build()
    }

    /**
     * 兑换VIP
     */
    private fun exchange() {
        if (exchanging) return
        exchanging = true
        lifecycleScope.launch {
            try {
                // Only the network call runs on IO, and the coroutine resumes on lifecycleScope's
                // main dispatcher for UI work.
                val response: BaseResponse<Any> = withContext(Dispatchers.IO) {
                    AppUtils.jfApi
                        .exchangePoints(
                            AppUtils.toJsonBody(JfExchangeVipParam(giftId))
                        )
                }

                if (response.isSuccess) {
                    // A successful response with null data still closes the screen, but it skips
                    // the refresh and notify steps.
                    response.responseData?.let {
                        UserInfoHelper.refreshUserInfo()
                        ToastUtils.show("兑换成功")
                        // The 1000 ms pause keeps the toast visible before closing, and
                        // lifecycleScope cancels this job if the activity is destroyed first.
                        lifecycleScope.launch {
                            delay(1000)
                            UserInfoHelper.notifyChanged()
                            finish()
                        }
                    } ?: run {
                        ToastUtils.show("data is null")
                        finish()
                    }
                } else {
                    ToastUtils.show(response.responseMsg ?: "兑换失败，请重试")
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The toast and finish run on the main thread, and the message falls back to a
                // default when the exception has none.
                withContext(Dispatchers.Main) {
                    ToastUtils.show(e.message ?: "兑换失败，请重试")
                    finish()
                }
            }
        }
    }
}
