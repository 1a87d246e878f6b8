/*
 * Inflates an email field, an error line and a Next button into a centred vertical layout. Next
 * checks the trimmed text against Android's EMAIL_ADDRESS pattern. A mismatch shows the error; a
 * match clears it and passes the address to the callback. Any focus request on the view goes to
 * the field.
 */
package com.zensatro.livestream.iptv.user.login.view

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zensatro.livestream.iptv.user.R

/**
 * First page of the TV login: the email. "Next" hands a well-formed address to the done callback.
 */
class EmailInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val etEmail: EditText
    private val tvError: TextView
    private val btnNext: Button
    private var doneCallback: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.user_view_email_input, this)
        etEmail = findViewById(R.id.et_email)
        tvError = findViewById(R.id.tv_error)
        btnNext = findViewById(R.id.btn_next)
        btnNext.setOnClickListener {
            val email = etEmail.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                tvError.text = "请输入正确的邮箱地址"
                return@setOnClickListener
            }
            tvError.text = ""
            // With no callback set, a valid address is accepted silently.
            doneCallback?.invoke(email)
        }
    }

    fun setDoneCallback(callback: (String) -> Unit) {
        doneCallback = callback
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: android.graphics.Rect?): Boolean {
        // The direction and rectangle are ignored; whatever focuses this page puts the cursor
        // straight into the email field.
        return etEmail.requestFocus()
    }
}
