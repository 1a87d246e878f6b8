/*
 * Wraps a centered TextView that shows a typed code and enforces its own length limit. Digits come
 * in through setNum, delete and clear, and each of them goes through update, which sets the text
 * and then calls the listener, if one is registered, with the new value. The limit comes from
 * android:maxLength and defaults to Int.MAX_VALUE when that attribute is absent.
 */
package com.zensatro.livestream.iptv.common.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Shows the digits typed on a [NumKeyboardView] (activation code, self-built channel code), up to
 * android:maxLength characters, and reports every change of the text.
 */
class CodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built with the same attrs, so XML text attributes such as color and size reach the inner
     * text.
     */
    private val textView = TextView(context, attrs)
    private val maxLength: Int
    private var textChangeListener: ((String) -> Unit)? = null

    val text: String
        get() = textView.text.toString()

    init {
        // Reads only android:maxLength from the attrs; a missing attribute gives Int.MAX_VALUE,
        // meaning no limit.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLength))
        maxLength = a.getInt(0, Int.MAX_VALUE)
        a.recycle()
        // The inner view would otherwise copy android:id from attrs and share an id with this
        // container.
        textView.id = NO_ID
        // Drops the length filter the inner TextView took from attrs, so the limit is enforced
        // only in setNum and not cut silently.
        textView.filters = arrayOf<InputFilter>()
        textView.gravity = Gravity.CENTER
        textView.letterSpacing = 0.2f
        // Applies the 24sp default only when built in code; from XML the size comes from attrs.
        if (attrs == null) textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setTextChangeListener(listener: (String) -> Unit) {
        textChangeListener = listener
    }

    /** Appends the typed digits while there is room. */
    fun setNum(num: String) {
        // Rejects the whole input rather than appending part of it. For example, with maxLength 6,
        // text "12345" and num "67", 7 > 6 so nothing changes and the listener is not called.
        if (text.length + num.length > maxLength) return
        update(text + num)
    }

    fun delete() {
        // On empty text this does nothing and does not notify the listener.
        if (text.isNotEmpty()) update(text.substring(0, text.length - 1))
    }

    fun clear() {
        if (text.isNotEmpty()) update("")
    }

    /**
     * Sets the text before notifying, so a listener reading text sees the new value.
     */
    private fun update(value: String) {
        textView.text = value
        textChangeListener?.invoke(value)
    }
}
