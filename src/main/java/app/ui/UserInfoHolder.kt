package app.ui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The user's display texts (name, status, VIP line), read from [SessionManager], and the debug
 * switch that shows the log upload entry.
 */
object UserInfoHolder {
    private const val KEY_DEBUG_MODE = "user_debug_mode"

    private val session: SessionManager get() = SessionManager.getInstance()

    /** The account name, "" when logged out. */
    @JvmStatic
    fun getUserName(): String {
        if (!session.isLogin()) return ""
        val name = session.getUserName()
        if (!name.isNullOrEmpty()) return name
        val email = session.getEmail()
        if (!email.isNullOrEmpty()) return email
        return "ID:" + session.getUserId()
    }

    /** First line of the user row: the account name, or the login prompt. */
    @JvmStatic
    val displayName: String
        get() = if (session.isLogin()) getUserName() else "立即登录"

    /** Second line of the user row: the VIP state, or what logging in gives. */
    @JvmStatic
    val secondLine: String
        get() = if (session.isLogin()) getVipDesc() else "登录后将同步多端观看记录"

    /** 未登录 / VIP会员 / 普通用户. */
    @JvmStatic
    fun getUserStatus(): String = when {
        !session.isLogin() -> "未登录"
        session.isVip() -> "VIP会员"
        else -> "普通用户"
    }

    /** The VIP line: its end date while it lasts, expired, or not a member. */
    @JvmStatic
    fun getVipDesc(): String {
        if (!session.isLogin()) return "登录后开通VIP"
        val expire = session.getVipExpireTime()
        if (session.isVip() && expire > 0) {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(expire * 1000))
            return "VIP会员 有效期至$date"
        }
        if (session.getVipStartTime() > 0) return "VIP会员已过期"
        return "未开通VIP"
    }

    /** Points known before the points service answers (the mine menu then asks it). */
    @JvmStatic
    fun getPoints(): Int = 0

    /** The log upload entry shows only in debug mode. */
    @JvmStatic
    fun canReportLog(): Boolean = SpUtils.getBoolean(KEY_DEBUG_MODE)

    @JvmStatic
    fun setDebugMode(enabled: Boolean) {
        SpUtils.putBoolean(KEY_DEBUG_MODE, enabled)
    }
}
