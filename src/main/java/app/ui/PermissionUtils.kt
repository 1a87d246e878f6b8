/*
 * Reports whether the app currently holds one runtime permission, through ContextCompat's
 * self-check.
 */
package app.ui

import android.content.Context
import androidx.core.content.ContextCompat

object PermissionUtils {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
