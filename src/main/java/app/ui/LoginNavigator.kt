package app.ui

import android.content.Context
import android.util.ArrayMap
import com.therouter.TheRouter

/**
 * The login gate: opens the login screen (route user/login), reporting which page and entry
 * asked for it.
 */
object LoginNavigator {

    @JvmStatic
    fun navigate(page: String, from: String, context: Context) {
        Analytics.report("login_gate", ArrayMap<String, Any?>().apply {
            put("page", page)
            put("from", from)
        })
        TheRouter.build("user/login").navigation(context)
    }
}
