package com.zensatro.livestream.iptv.user.login.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zensatro.livestream.iptv.user.R

/**
 * Set-password page: registration of a new email, or a password reset for a known one. Both
 * take the code sent to the email. The code button stays disabled for 60 s after a code is sent.
 */
class SetPwdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tvTitle: TextView
    private val tvEmail: TextView
    private val etCode: EditText
    private val etPwd: EditText
    private val tvError: TextView
    private val btnCode: Button
    private var timer: CountDownTimer? = null
    private var loginCallback: ((String, String) -> Unit)? = null
    private var resendCallback: (() -> Unit)? = null
    private var backCallback: (() -> Unit)? = null

    /** True once the resend wait is over (or before any code was sent by this page). */
    val isCodeBtnEnable: Boolean
        get() = btnCode.isEnabled && timer == null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.user_view_set_pwd, this)
        tvTitle = findViewById(R.id.tv_set_title)
        tvEmail = findViewById(R.id.tv_email)
        etCode = findViewById(R.id.et_code)
        etPwd = findViewById(R.id.et_pwd)
        tvError = findViewById(R.id.tv_error)
        btnCode = findViewById(R.id.btn_code)
        btnCode.isEnabled = false
        btnCode.setOnClickListener {
            resendCallback?.invoke()
            startCountDown()
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            val code = etCode.text.toString().trim()
            val pwd = etPwd.text.toString()
            when {
                code.isEmpty() -> tvError.text = "请输入邮箱验证码"
                pwd.length < 6 -> tvError.text = "密码至少6位"
                else -> {
                    tvError.text = ""
                    loginCallback?.invoke(pwd, code)
                }
            }
        }
        findViewById<Button>(R.id.btn_back).setOnClickListener { backCallback?.invoke() }
    }

    /** Called each time the page is shown; a code is sent on entry, so the wait starts here. */
    fun onPageSelected() {
        tvError.text = ""
        etPwd.setText("")
        if (timer == null && !btnCode.isEnabled) {
            startCountDown()
        }
        etCode.requestFocus()
    }

    private fun startCountDown() {
        timer?.cancel()
        btnCode.isEnabled = false
        timer = object : CountDownTimer(60_000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                btnCode.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                timer = null
                btnCode.isEnabled = true
                btnCode.text = "重新发送"
            }
        }.start()
    }

    fun setEmail(email: String) {
        tvEmail.text = "验证码已发送至 $email"
    }

    fun setHasRegister(hasRegister: Boolean) {
        tvTitle.text = if (hasRegister) "重置密码" else "注册新账号"
    }

    fun setLoginCallback(callback: (String, String) -> Unit) {
        loginCallback = callback
    }

    fun setResendCallback(callback: () -> Unit) {
        resendCallback = callback
    }

    fun setBackCallback(callback: () -> Unit) {
        backCallback = callback
    }

    /** A refused code or password while this page shows: the message, the code cleared to retype. */
    fun onError(msg: String) {
        if (!isShown) return
        tvError.text = msg
        etCode.setText("")
        etCode.requestFocus()
    }

    fun onDestroy() {
        timer?.cancel()
        timer = null
    }
}
