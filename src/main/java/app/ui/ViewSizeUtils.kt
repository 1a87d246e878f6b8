package app.ui

import android.view.View

object ViewSizeUtils {
    /** Sets the view's layout width (px) and lays it out again. */
    @JvmStatic
    fun setWidth(view: View, width: Int) {
        val params = view.layoutParams ?: return
        params.width = width
        view.layoutParams = params
    }
}
