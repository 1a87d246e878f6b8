package app.ui

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionRequester {
    /** Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
