/*
 * Null-tolerant view helpers: a null view is ignored, and setVisible switches between VISIBLE and
 * GONE. setShown, resetViews and the extension functions at the end all route to setVisible or
 * isVisible.
 */
package app.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Visibility and resource helpers for views: shown means VISIBLE, hidden means GONE. */
object ViewUtils {
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

    @JvmStatic
    fun setShown(view: View?, shown: Boolean) = setVisible(view, shown)

    /** Hides each of the views (the older players' panels). */
    @JvmStatic
    fun resetViews(vararg views: View?) = views.forEach { setVisible(it, false) }

    @JvmStatic
    fun setTextColorRes(view: TextView?, colorRes: Int) {
        // The color is resolved through the view's own context, so it follows that context's
        // theme.
        view?.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    @JvmStatic
    fun setBackgroundRes(view: View?, drawableRes: Int) {
        view?.setBackgroundResource(drawableRes)
    }
}

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

fun View.visible(visible: Boolean) = ViewUtils.setVisible(this, visible)

fun View.setViewVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

fun View.isVisible(): Boolean = ViewUtils.isVisible(this)

fun View.isViewVisible(): Boolean = ViewUtils.isVisible(this)
