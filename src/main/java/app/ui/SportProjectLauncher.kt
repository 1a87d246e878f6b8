package app.ui

import android.content.Context
import android.content.Intent
import com.zensatro.livestream.iptv.sport.project.SportProjectActivity

/** Opens a sport type's page: its competitions and their matches by day. */
object SportProjectLauncher {
    @JvmStatic
    fun launch(context: Context, projectId: String, background: String) {
        val intent = Intent(context, SportProjectActivity::class.java)
            .putExtra(SportProjectActivity.KEY_PROJECT_ID, projectId)
            .putExtra(SportProjectActivity.KEY_BACKGROUND, background)
        context.startActivity(intent)
    }
}
