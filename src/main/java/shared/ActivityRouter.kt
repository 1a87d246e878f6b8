package shared

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens a screen by its class name, for screens of modules the caller does not link against.
 */
class ActivityRouter private constructor() {

    fun open(context: Context, className: String) {
        val intent = Intent().setClassName(context, className)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    companion object {
        @JvmStatic
        val instance: ActivityRouter by lazy { ActivityRouter() }
    }
}
