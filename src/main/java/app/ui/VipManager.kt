package app.ui

import com.zensatro.livestream.iptv.common.model.bean.UserInfo
import com.zensatro.livestream.iptv.model.repository.DataCallback
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository
import com.zensatro.livestream.iptv.user.vip.VipStrategyCenter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The user's VIP state: opens the pay page through the app's [PayStrategy], refreshes the state
 * from the user's details on the server and tells the registered [VipStateListener]s when it
 * changes. A payment made on the pay page ([setPaid]) is told to listeners on the next refresh even
 * when the state stays VIP (a renewal moves the expiry only).
 */
object VipManager {
    private val listeners = CopyOnWriteArrayList<Any>()
    private var strategy: PayStrategy? = null
    private var state = SessionManager.getInstance().isVip
    private var paid = false
    /** Epoch seconds of the last answer of the server, 0 before one came. */
    private var serverTime = 0L

    /** Ends the VIP state on time while the app runs. */
    private val expiryTask = Runnable {
        SessionManager.getInstance().setVip(false)
        updateState(false)
    }

    @JvmStatic
    fun isVip(): Boolean = SessionManager.getInstance().isVip

    /** VIP expiry in epoch seconds, 0 when the user never had VIP. */
    @JvmStatic
    fun getExpireTime(): Long = SessionManager.getInstance().vipExpireTime

    @JvmStatic
    fun getServerTime(): Long = serverTime

    @JvmStatic
    fun getCurrentTime(): Long = System.currentTimeMillis() / 1000

    /** 0 not logged in, 1 logged in without VIP, 2 VIP. */
    @JvmStatic
    fun getUserType(): Int = when {
        !SessionManager.getInstance().isLogin -> 0
        isVip() -> 2
        else -> 1
    }

    /**
     * Opens the VIP page for [reason] (the entry that asked), naming the resource (channel or title
     * id and name) that needs VIP.
     */
    @JvmStatic
    @JvmOverloads
    fun openVipPage(reason: String, resourceId: String? = "", resourceName: String? = "") {
        val pay = strategy ?: VipStrategyCenter().also { strategy = it }
        pay.toPay(reason, resourceName, resourceId, null, null)
    }

    @JvmStatic
    fun setPaid(paid: Boolean) {
        this.paid = paid
    }

    /** Reads the user's details from the server and updates the state. */
    @JvmStatic
    fun refreshVipInfo() {
        if (!SessionManager.getInstance().isLogin) {
            updateState(false)
            return
        }
        ULiveTvDataRepository.getInstance().getUserInfo(object : DataCallback<UserInfo> {
            override fun onSuccess(data: UserInfo?) {
                serverTime = getCurrentTime()
                SessionManager.getInstance().setUserInfo(data)
                val vip = isVip()
                scheduleExpiry()
                if (paid) {
                    paid = false
                    state = vip
                    notifyListeners(vip)
                } else {
                    updateState(vip)
                }
            }

            override fun onFail(code: Int, message: String?) {
                LogUtil.e("VipManager", "user detail failed: $code $message")
            }
        })
    }

    private fun scheduleExpiry() {
        cancelTasks()
        val left = getExpireTime() - getCurrentTime()
        if (isVip() && left in 1..86400) UiHandler.getInstance().postDelayed(expiryTask, left * 1000)
    }

    @JvmStatic
    fun cancelTasks() {
        UiHandler.getInstance().removeCallbacks(expiryTask)
    }

    /** Drops the pay strategy the pay page used. */
    @JvmStatic
    fun release() {
        strategy = null
    }

    @JvmStatic
    fun getState(): Boolean = state

    /** Tells listeners when [vip] differs from the state they know. */
    @JvmStatic
    fun updateState(vip: Boolean) {
        if (vip == state) return
        state = vip
        notifyListeners(vip)
    }

    /** After logout: no VIP, nothing pending. */
    @JvmStatic
    fun clear() {
        paid = false
        cancelTasks()
        updateState(false)
    }

    /** Registers a page; pages that are [VipStateListener]s are told of changes. */
    @JvmStatic
    fun register(listener: Any) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun unregister(listener: Any) {
        listeners.remove(listener)
    }

    private fun notifyListeners(vip: Boolean) {
        for (l in listeners) (l as? VipStateListener)?.onVipStateChanged(vip)
    }
}
