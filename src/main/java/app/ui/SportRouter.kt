/*
 * Starts SportMatchActivity with the match id, status, title and type as extras.
 */
package app.ui

import android.content.Context
import android.content.Intent
import com.zensatro.livestream.iptv.sport.match.SportMatchActivity

/** Opens a match page. matchType: 1 banner, 2 hot match, 3 focus match. */
object SportRouter {
    @JvmStatic
    fun openMatch(context: Context, matchID: String, status: Int, title: String, matchType: Int) {
        val intent = Intent(context, SportMatchActivity::class.java)
            .putExtra(SportMatchActivity.KEY_MATCH_ID, matchID)
            .putExtra(SportMatchActivity.KEY_STATUS, status)
            .putExtra(SportMatchActivity.KEY_TITLE, title)
            .putExtra(SportMatchActivity.KEY_MATCH_TYPE, matchType)
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity context.
        context.startActivity(intent)
    }
}
