/*
 * Starts the P2P streaming engine in prepare and stops its P2P work in release. release acts only
 * if an engine instance exists, so it does nothing before prepare has run.
 */
package app.ui

import android.content.Context
import com.p2pengine.core.p2p.P2pConfig
import com.p2pengine.core.segment.StrictHlsSegmentIdGenerator
import com.p2pengine.core.tracking.TrackerZone
import com.p2pengine.core.utils.LogLevel
import com.p2pengine.sdk.P2pEngine
import com.therouter.inject.ServiceProvider

@ServiceProvider
class P2pProviderImpl :Releasable2 {
    override fun prepare() {
        // Logging is on at warning level, and P2P is enabled with the configured tracker zone and
        // HTTP load time.
        val config = P2pConfig.Builder()
            .logLevel(LogLevel.WARN)
            .logEnabled(true)
            .trackerZone(TrackerZone.HongKong)
            .p2pEnabled(true)
            .httpLoadTime(4500)
            .insertTimeOffsetTag(0.0)
            .build()
        val context: Context = AppContext.getContext()
        P2pEngine.init(context, "YOUR_P2P_TOKEN", config)
        // Runs after init so it configures the instance init created; skipped if there is none.
        P2pEngine.getInstance()?.setHlsSegmentIdGenerator(StrictHlsSegmentIdGenerator())
        LogUtil.e("devlog P2pProviderImpl init")
    }
    override fun release() {
        LogUtil.e("devlog P2pProviderImpl release")
        P2pEngine.getInstance()?.stopP2p()
    }
    companion object
}
