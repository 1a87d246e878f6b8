package shared

import app.ui.SessionManager

/**
 * Whether the user may play VIP lines: a logged-in VIP. Screens that gate VIP content register
 * here and are told when that changes ([notifyChanged], called where the VIP state is refreshed).
 */
object AccessManager {
    private val listeners = LinkedHashSet<AccessStateListener>()

    @JvmStatic
    fun hasAccess(): Boolean = SessionManager.getInstance().isVipUser()

    @JvmStatic
    fun register(listener: AccessStateListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun unregister(listener: AccessStateListener) {
        listeners.remove(listener)
    }

    /** Tells every registered screen the current access. */
    @JvmStatic
    fun notifyChanged() {
        val granted = hasAccess()
        for (l in listeners.toList()) {
            l.onAccessChanged(granted)
        }
    }
}
