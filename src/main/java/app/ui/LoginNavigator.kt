package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens the login page from a place of the app (from: the area, source: the prompt that asked).
 */
object LoginNavigator {
    private const val LOGIN_ACTIVITY = "com.zensatro.livestream.iptv.user.login.CodeLoginActivity"

    @JvmStatic
    fun navigate(from: String, source: String, context: Context) {
        val intent = Intent().setClassName(context, LOGIN_ACTIVITY)
        intent.putExtra("key_from", from)
        intent.putExtra("key_source", source)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
