package app

import app.ui.VipManager

/** The user's details after a change on the server (a VIP exchange). */
object UserInfoHelper {
    /** Reads the user's details (and VIP state) from the server again. */
    @JvmStatic
    fun refreshUserInfo() = VipManager.refreshVipInfo()

    /** Tells the VIP listeners the state the app knows now. */
    @JvmStatic
    fun notifyChanged() = VipManager.updateState(VipManager.isVip())
}
