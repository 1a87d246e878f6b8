package app.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The VOD player, named by class until VodActivity builds (then: VodActivity.start(context, cid, from)). */
private const val VOD_ACTIVITY = "com.zensatro.livestream.iptv.player.vod.VodActivity"

/**
 * Opens what a search item names and reports the play (uploadSearchPlay). A VOD title opens the
 * VOD player with the extras VodActivity.launch sets. A live channel ([isLive]) has no player
 * screen of its own in this app (live plays in the main screen's live tab), so only its play is
 * reported.
 */
fun openSearchItem(context: Context, owner: LifecycleOwner, fromHot: Boolean, isLive: Boolean, id: String, name: String) {
    LogUtil.d("openSearchItem", "id=$id name=$name hot=$fromHot live=$isLive")
    if (!isLive) {
        context.startActivity(
            Intent().setClassName(context, VOD_ACTIVITY)
                .putExtra("cid", id.toLong())
                .putExtra("key_from", "search")
                .putExtra("key_tab_name", "")
        )
    }
    owner.lifecycleScope.launch {
        try {
            ApiServiceProvider.getSearchApi().uploadSearchPlay(id)
        } catch (e: Exception) {
            LogUtil.log("uploadSearchPlay failed $e")
        }
    }
}
