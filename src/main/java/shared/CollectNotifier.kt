package shared

/**
 * Marks that the VOD collect list changed, so the watchlist reloads when shown again.
 */
class CollectNotifier private constructor() {
    private var changed = false

    fun setChanged(changed: Boolean) {
        this.changed = changed
    }

    fun isChanged(): Boolean = changed

    companion object {
        private val INSTANCE = CollectNotifier()

        @JvmStatic
        fun getInstance(): CollectNotifier = INSTANCE
    }
}
