package app.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.DialogFragment

/** The app's dialogs: a DialogFragment with string lookup. */
open class BaseDialogFragment : DialogFragment() {
    fun getResString(resId: Int): String = resources.getString(resId)
}

/** A picture of the activity's window (the dialog's background), or null without one. */
fun captureActivityBitmap(activity: Activity?): Bitmap? {
    val root = activity?.window?.decorView ?: return null
    if (root.width <= 0 || root.height <= 0) return null
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    return bitmap
}
