package app.ui

import android.content.Intent

/**
 * The VOD player's VIP gate: whether the user is VIP, and opening the VIP page (the login page
 * first when logged out) from a place in the app, for a title.
 */
object VipHelper {
    private const val VIP_ACTIVITY = "com.zensatro.livestream.iptv.user.vip.VipActivity"

    @JvmStatic
    fun isVip(): Boolean = SessionManager.getInstance().isVip

    @JvmStatic
    fun openVip(source: String, id: String, name: String?) {
        Analytics.report(source, id, name ?: "")
        val context = AppContext.getContext() ?: return
        val intent = Intent().setClassName(context, VIP_ACTIVITY)
        intent.putExtra("key_from", source)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
