package app.ui

import android.text.TextUtils
import android.widget.TextView

/** A focused text scrolls (marquee) when it is too long; an unfocused one ends with an ellipsis. */
object TextFocusEffect {
    @JvmStatic
    fun update(textView: TextView, focused: Boolean) {
        textView.ellipsize = if (focused) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
        textView.marqueeRepeatLimit = -1
        textView.setSingleLine(true)
    }
}
