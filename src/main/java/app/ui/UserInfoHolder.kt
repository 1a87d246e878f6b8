package app.ui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The texts the user screens show about the logged-in user, read from the session; and the
 * debug mode (nine clicks on the settings tab) that shows the log-upload entry.
 */
object UserInfoHolder {

    private const val KEY_DEBUG_MODE = "user_debug_mode"

    /** The user's name, or the login prompt when logged out. */
    @JvmStatic
    val displayName: String
        get() = getUserName()

    /** The VIP line under the name. */
    @JvmStatic
    val secondLine: String
        get() = getUserStatus()

    @JvmStatic
    fun getUserName(): String {
        val session = SessionManager.getInstance()
        if (!session.isLogin) return "立即登录"
        return session.userName?.takeIf { it.isNotEmpty() } ?: session.email ?: ""
    }

    @JvmStatic
    fun getUserStatus(): String {
        if (!SessionManager.getInstance().isLogin) return "登录后将同步多端观看记录"
        return getVipDesc()
    }

    /** VIP state and expiry date, e.g. "VIP会员 2027-01-31到期", or why there is none. */
    @JvmStatic
    fun getVipDesc(): String {
        val session = SessionManager.getInstance()
        val expire = session.vipExpireTime
        return when {
            !session.isLogin -> "登录后开通VIP"
            session.isVip && expire > 0 -> "VIP会员 ${formatDate(expire)}到期"
            session.isVip -> "VIP会员"
            expire > 0 -> "VIP已于${formatDate(expire)}过期"
            else -> "普通用户，未开通VIP"
        }
    }

    /** Points are kept by the points service; the row shows 0 until it answers. */
    @JvmStatic
    fun getPoints(): Int = 0

    @JvmStatic
    fun canReportLog(): Boolean = SpUtils.getBoolean(KEY_DEBUG_MODE)

    @JvmStatic
    fun setDebugMode(enabled: Boolean) {
        SpUtils.putBoolean(KEY_DEBUG_MODE, enabled)
    }

    private fun formatDate(epochSeconds: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(epochSeconds * 1000))
}
