package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tv.core.net.TGNetManager
import com.zensatro.livestream.iptv.activity.LiveActivity
import com.zensatro.livestream.iptv.player.vod.VodActivity

/**
 * One way for view models to reach the API (suspend Retrofit interfaces on the app's network
 * client) and for cards to open the player pages.
 */
object RetrofitClient {
    /** Watch history. */
    @JvmStatic
    fun apiService(): HistoryApi = TGNetManager.getInstance().create(HistoryApi::class.java)

    /** Self-built channels. */
    @JvmStatic
    fun getApiService2(): SelfBuildApi = TGNetManager.getInstance().create(SelfBuildApi::class.java)

    /** Opens the player page of title cid. */
    @JvmStatic
    fun openDetail(context: Context?, fromSearch: Boolean, cid: Long) {
        VodActivity.start(context, cid, if (fromSearch) "搜索" else "我的")
    }

    /** Opens the title of a card. */
    @JvmStatic
    fun openCard(context: Context?, fromSearch: Boolean, cid: Long) = openDetail(context, fromSearch, cid)

    /** Opens the live player on channel cid, with any extra values. */
    @JvmStatic
    fun openLive(context: Context?, cid: String, from: String, extras: Bundle? = null) {
        context ?: return
        val intent = Intent(context, LiveActivity::class.java)
        extras?.let { intent.putExtras(it) }
        intent.putExtra("cid", cid)
        intent.putExtra("key_from", from)
        start(context, intent)
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/** Opens the live player on channel id (collected or recent channel cards). */
fun Context.startLive(fromPersonal: Boolean, id: Long) {
    RetrofitClient.openLive(this, id.toString(), if (fromPersonal) "我的" else "")
}
