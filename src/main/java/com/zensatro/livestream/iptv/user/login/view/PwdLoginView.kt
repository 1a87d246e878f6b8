package com.zensatro.livestream.iptv.user.login.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zensatro.livestream.iptv.user.R

/**
 * Password page for a registered email: log in, forgotten password, or back to the email.
 */
class PwdLoginView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tvEmail: TextView
    private val etPwd: EditText
    private val tvError: TextView
    private var backCallback: (() -> Unit)? = null
    private var forgetPwdCallback: (() -> Unit)? = null
    private var loginCallback: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.user_view_pwd_login, this)
        tvEmail = findViewById(R.id.tv_email)
        etPwd = findViewById(R.id.et_pwd)
        tvError = findViewById(R.id.tv_error)
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            val pwd = etPwd.text.toString()
            if (pwd.isNotEmpty()) loginCallback?.invoke(pwd)
        }
        findViewById<Button>(R.id.btn_forget).setOnClickListener { forgetPwdCallback?.invoke() }
        findViewById<Button>(R.id.btn_back).setOnClickListener { backCallback?.invoke() }
    }

    /** Called each time the page is shown: starts with an empty password field in focus. */
    fun onPageSelected() {
        tvError.text = ""
        etPwd.setText("")
        etPwd.requestFocus()
    }

    /** A refused password while this page shows: the server's message, the field cleared to retype. */
    fun onError(msg: String) {
        if (!isShown) return
        tvError.text = msg
        etPwd.setText("")
        etPwd.requestFocus()
    }

    fun setEmail(email: String) {
        tvEmail.text = email
    }

    fun setBackCallback(callback: () -> Unit) {
        backCallback = callback
    }

    fun setForgetPwdCallback(callback: () -> Unit) {
        forgetPwdCallback = callback
    }

    fun setLoginCallback(callback: (String) -> Unit) {
        loginCallback = callback
    }
}
