package app.ui

/** Set when the collected channels changed, so the watchlist's channel page reloads on its next resume. */
class LiveRefreshManager private constructor() {
    companion object {
        private val instance = LiveRefreshManager()

        @JvmStatic
        fun get(): LiveRefreshManager = instance
    }

    @Volatile
    private var refresh = false

    fun needsRefresh(): Boolean = refresh

    fun setNeedsRefresh(needed: Boolean) {
        refresh = needed
    }
}
