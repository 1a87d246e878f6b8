/*
 * Activation-code redemption screen driven by an on-screen keyboard view feeding a code input
 * view. Confirming submits the code only once it has 12 characters; exchange posts it as JSON off
 * the main thread and handles the reply on the main scope. Success refreshes VIP state, records
 * analytics and reveals a success panel, while a server error or thrown exception records
 * analytics and shows an error tip. Once that panel is visible, back, enter or D-pad center closes
 * the screen.
 */
package com.zensatro.livestream.iptv.user.jhm

import android.annotation.SuppressLint
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import app.ui.Analytics
import app.ui.AppUtils
import app.ui.SessionManager
import by.kirich1409.viewbindingdelegate.viewBinding as activityViewBinding
import app.ui.isVisible
import app.ui.pickObject
import app.ui.visible
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.databinding.ActivityJhmBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class JhmActivity : BaseKtActivity(R.layout.activity_jhm) {
    private val mBinding by activityViewBinding(ActivityJhmBinding::bind)

    override fun initView() {
        mBinding.keyboardView.deleteCallback = {mBinding.codeInputView.delete()}
        mBinding.keyboardView.sureCallback = {submitCode()}
        mBinding.keyboardView.inputCallback = {mBinding.codeInputView.setNum(it)}
        // Any change to the entered code clears the previous tip.
        mBinding.codeInputView.setTextChangeListener {mBinding.tvTip.text=""}
    }


    /**
     * 验证兑换码
     */
    private fun submitCode() {
        val code = mBinding.codeInputView.text
        // Codes shorter than 12 characters show a tip and are not sent; longer ones pass this
        // check.
        if (code.length < 12) {
            mBinding.tvTip.text = "请输入12位完整验证码"
            return
        }

        exchange(code)
    }

    private fun exchange(code: String) {
        val json = "{\"code\":\"$code\"}"
        val requestBody: RequestBody = AppUtils.toJsonRequestBody(json)
        // Covers exceptions thrown inside the launch, such as a failed network call, tracking them
        // with zero days and the default error text.
        val errorHandler = CoroutineExceptionHandler { _, it ->
            it.printStackTrace()
            trackExchange("接口异常",code,0)
            showErrorMessage()
        }
        lifecycleScope.launch(errorHandler) {
            val response = withContext(Dispatchers.IO) {
                AppUtils.getNewApi().exchange(requestBody)
            }
            // Both isSuccess and a code of 0 are required; data is the day count shown on the
            // success panel.
            if (response.isSuccess && response.code == 0) {
                Analytics.refreshVipState()
                trackExchange("",code,response.data)
                showSuccessView(response.data)
                return@launch
            }
            trackExchange(response.msg,code,0)
            // A rejected code is cleared so the user retypes it, and the server message becomes
            // the tip.
            mBinding.codeInputView.clear()
            showErrorMessage(response.msg)
        }
    }

    private fun showErrorMessage(msg: String? = "") {
        lifecycleScope.launch(Dispatchers.Main) {
            // A null or empty message falls back to the default failure text.
            mBinding.tvTip.text = pickObject(msg.isNullOrEmpty(), "兑换失败，请输入正确的激活码后重试", msg)
        }
    }

    private fun trackExchange(msg: String?, code: String, day: Int?) {
        val map = HashMap<String, String>()
        map["error_msg"] = msg.orEmpty()
        // success is "true" exactly when msg is null or empty, which is why the success path
        // passes "".
        map["success"] = msg.isNullOrEmpty().toString()
        map["code"] = code
        // A null day count is recorded as 0 days, for example "0天".
        map["day"] = "${day ?: 0}天"
        map["isVip"] = Analytics.isVip().toString()
        map["email"] = SessionManager.getInstance().email
        Analytics.track("exchange_jhm",map)
    }


    /**
     * 显示兑换成功的界面
     */
    @SuppressLint("SetTextI18n")
    private fun showSuccessView(day: Int?) {
        if (isDestroyed) {
            return
        }

        mBinding.successView.visible(true)
        // Without a day count the generic success text is shown instead of one naming the days.
        mBinding.tvSuccess.text = if (day == null) "恭喜您成功兑换会员" else "恭喜您成功兑换" + day + "天会员"
    }

    //点击确认或者返回键
    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (isDestroyed) {
            return super.dispatchKeyEvent(event)
        }
        if (event.action == KeyEvent.ACTION_DOWN) { //兑换码输入成功
            // Only key-down events while the success panel is visible close the screen; returning
            // true consumes the key so default handling does not also run.
            if (mBinding.successView.isVisible() &&
                ((event.keyCode == KeyEvent.KEYCODE_BACK
                        || event.keyCode == KeyEvent.KEYCODE_ENTER
                        || event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
            ) {
                finish()
                Analytics.onExchangeClosed()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
