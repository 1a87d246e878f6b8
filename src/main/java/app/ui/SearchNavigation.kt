package app.ui

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zensatro.livestream.iptv.player.vod.VodActivity
import kotlinx.coroutines.launch

/**
 * Opens what a search item names and reports the play (uploadSearchPlay). A VOD title opens the
 * VOD player. A live channel ([isLive]) has no player screen of its own in this app (live plays
 * in the main screen's live tab), so only its play is reported.
 */
fun openSearchItem(context: Context, owner: LifecycleOwner, fromHot: Boolean, isLive: Boolean, id: String, name: String) {
    LogUtil.d("openSearchItem", "id=$id name=$name hot=$fromHot live=$isLive")
    if (!isLive) {
        VodActivity.start(context, id.toLong(), "search")
    }
    owner.lifecycleScope.launch {
        try {
            ApiServiceProvider.getSearchApi().uploadSearchPlay(id)
        } catch (e: Exception) {
            LogUtil.log("uploadSearchPlay failed $e")
        }
    }
}
