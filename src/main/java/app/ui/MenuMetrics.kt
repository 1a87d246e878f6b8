package app.ui

import android.content.Context
import support.ScaleAdapter

/** Sizes of the main screen's left menu. */
object MenuMetrics {
    /** Width of the expanded menu: 240 on the 1920-wide design. */
    @JvmStatic
    fun getExpandedWidth(context: Context): Int = ScaleAdapter.getInstance().scaleWidth(240)
}
