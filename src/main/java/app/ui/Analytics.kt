package app.ui

import android.app.Activity
import android.util.Log

/**
 * Stand-in for the analytics service (not rebuilt here): every event is written to the log and
 * kept in [events]. The VIP readings come from the session.
 */
object Analytics {
    private const val TAG = "Analytics"

    /** The events sent so far, newest last, as "name values". */
    @JvmStatic
    val events: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun onEvent(event: String, vararg values: Any?) {
        val line = event + " " + values.joinToString(", ")
        events.add(line)
        Log.i(TAG, line)
    }

    @JvmStatic
    fun onEventWithParams(event: String, vararg values: Any?) = onEvent(event, *values)

    @JvmStatic
    fun logEvent(event: String, vararg values: Any?) = onEvent(event, *values)

    @JvmStatic
    fun track(event: String, vararg values: Any?) = onEvent(event, *values)

    @JvmStatic
    fun trackEvent(event: String, vararg values: Any?) = onEvent(event, *values)

    @JvmStatic
    fun trackWithParams(event: String, vararg values: Any?) = onEvent(event, *values)

    @JvmStatic
    fun trackPage(page: String) = onEvent("page_view", page)

    @JvmStatic
    fun report(event: Any?, vararg values: Any?) = onEvent(event.toString(), *values)

    @JvmStatic
    fun reportEvent(event: String, vararg values: Any?) = onEvent(event, *values)

    /** Page timing: start/stop of a page, and activity resume/pause. */
    @JvmStatic
    fun start() = onEvent("page_start")

    @JvmStatic
    fun stop() = onEvent("page_stop")

    @JvmStatic
    fun onResume(activity: Activity) = onEvent("page_resume", activity.localClassName)

    @JvmStatic
    fun onPause(activity: Activity) = onEvent("page_pause", activity.localClassName)

    /** Forgets the user the events were tied to (after logout). */
    @JvmStatic
    fun reset() = onEvent("reset")

    @JvmStatic
    fun isVip(): Boolean = SessionManager.getInstance().isVip

    @JvmStatic
    fun vipExpireTime(): Long = SessionManager.getInstance().vipExpireTime

    @JvmStatic
    fun vipStartTime(): Long = SessionManager.getInstance().vipStartTime

    /** VIP state changes reach [listener] (VipManager). */
    @JvmStatic
    fun register(listener: VipStateListener) = VipManager.register(listener)

    @JvmStatic
    fun unregister(listener: VipStateListener) = VipManager.unregister(listener)

    /** Reads the VIP state again from the server (after an activation code). */
    @JvmStatic
    fun refreshVipState() = VipManager.refreshVipInfo()

    /** The activation-code page was closed after a successful exchange. */
    @JvmStatic
    fun onExchangeClosed() = onEvent("exchange_close")
}
