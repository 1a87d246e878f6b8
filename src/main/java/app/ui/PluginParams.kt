package app.ui

import android.content.Context

/** What the live plugin is told of the app and its user at start-up. */
object PluginParams {
    @JvmStatic
    fun build(context: Context): Map<String, Any> {
        val session = SessionManager.getInstance()
        val params = LinkedHashMap<String, Any>()
        params["packageName"] = context.packageName
        params["deviceId"] = DeviceFingerprint.getId()
        params["token"] = session.token ?: ""
        params["userId"] = session.userId ?: ""
        params["vip"] = session.isVip
        params["malaysia"] = session.isMalaysiaUser
        return params
    }
}
