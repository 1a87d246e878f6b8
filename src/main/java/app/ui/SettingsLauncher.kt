package app.ui

import android.content.Intent
import com.zensatro.livestream.iptv.user.setting.UserSettingActivity

/**
 * Opens the settings screen (user/setting/UserSettingActivity, with the same extra as its own
 * start) from places that have no activity at hand, logging where it was opened from.
 */
object SettingsLauncher {
    fun open(from: String) {
        Analytics.onEvent("ev_open_setting", from)
        val context = AppContext.getContext()
        val intent = Intent(context, UserSettingActivity::class.java)
        intent.putExtra("hasUpdate", SessionManager.getInstance().hasUpdate)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
