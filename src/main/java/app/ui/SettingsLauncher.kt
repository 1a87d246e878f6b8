package app.ui

import android.content.Intent

/**
 * Opens the settings screen (user/setting/UserSettingActivity, with the same extra as its own
 * start) from places that have no activity at hand, logging where it was opened from.
 */
object SettingsLauncher {
    private const val SETTINGS = "com.zensatro.livestream.iptv.user.setting.UserSettingActivity"

    fun open(from: String) {
        Analytics.onEvent("ev_open_setting", from)
        val context = AppContext.getContext()
        val intent = Intent().setClassName(context, SETTINGS)
        intent.putExtra("hasUpdate", SessionManager.getInstance().hasUpdate)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
