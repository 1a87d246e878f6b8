package app.ui

import android.graphics.Rect
import android.view.View

/** Focus effects of cards: a focused card grows a little and is brought into view. */
object FocusHelper {
    private const val FOCUS_SCALE = 1.05f

    @JvmStatic
    fun getInstance(): FocusHelper = this

    @JvmStatic
    fun instance(): FocusHelper = this

    /** Grows the focused view and shrinks it back when it loses focus. */
    fun onViewFocused(view: View) {
        view.animate().scaleX(FOCUS_SCALE).scaleY(FOCUS_SCALE).setDuration(150).start()
        view.viewTreeObserver.addOnGlobalFocusChangeListener(object : android.view.ViewTreeObserver.OnGlobalFocusChangeListener {
            override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
                if (oldFocus === view) {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
                    if (view.viewTreeObserver.isAlive) view.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
                }
            }
        })
    }

    /** A focused name scrolls (marquee, endlessly) when it does not fit; unfocused it ends in "...". */
    @JvmStatic
    fun setFocus(view: android.widget.TextView, focused: Boolean) {
        view.ellipsize = if (focused) android.text.TextUtils.TruncateAt.MARQUEE else android.text.TextUtils.TruncateAt.END
        view.marqueeRepeatLimit = -1
        view.isSelected = focused
    }

    /** Scrolls the view's parents so that all of it is on screen. */
    fun scrollTo(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height))
    }

    /** Blurs the view (the page behind the opened menu); nothing before Android 12 or without a view. */
    @JvmStatic
    fun blur(view: View?) {
        if (view != null && android.os.Build.VERSION.SDK_INT >= 31) {
            view.setRenderEffect(android.graphics.RenderEffect.createBlurEffect(20f, 20f, android.graphics.Shader.TileMode.CLAMP))
        }
    }
}
