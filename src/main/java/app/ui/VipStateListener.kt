package app.ui

/** Told when the user's VIP state changes (e.g. after a purchase or an activation). */
interface VipStateListener {
    fun onVipStateChanged(hasVip: Boolean)
}
