package app.ui

/** Set when the collected titles changed, so the watchlist's title page reloads on its next resume. */
class RefreshState private constructor() {
    companion object {
        private val instance = RefreshState()

        @JvmStatic
        fun getInstance(): RefreshState = instance
    }

    @Volatile
    private var refreshNeeded = false

    fun isRefreshNeeded(): Boolean = refreshNeeded

    fun setRefreshNeeded(needed: Boolean) {
        refreshNeeded = needed
    }
}
