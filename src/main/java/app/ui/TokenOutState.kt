package app.ui

import android.content.Intent
import com.zensatro.livestream.iptv.common.global.TokenOutActivity

/**
 * Decides when the token-refused notice shows: the server refused the token (code 401) of a
 * logged-in user, and the notice is not already up. The session then ends, and the notice offers
 * to log in again.
 */
object TokenOutState {
    const val CODE_TOKEN_REFUSED = 401

    @Volatile
    private var showing = false

    @JvmStatic
    fun setShowing(value: Boolean) {
        showing = value
    }

    @JvmStatic
    fun isShowing(): Boolean = showing

    /** Called with the code of each server answer (HeaderInterceptor). */
    @JvmStatic
    fun onResponseCode(code: Int) {
        if (code != CODE_TOKEN_REFUSED) return
        UiHandler.getInstance().post {
            val session = SessionManager.getInstance()
            if (!session.isLogin || showing) return@post
            showing = true
            session.clear()
            val context = AppContext.getContext()
            context.startActivity(
                Intent(context, TokenOutActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
