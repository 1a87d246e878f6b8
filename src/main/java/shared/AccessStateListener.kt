package shared

/**
 * Told when the user's access to VIP content changes (VIP bought or expired, login or logout).
 */
interface AccessStateListener {
    fun onAccessChanged(granted: Boolean)
}
