package shared

/**
 * Player settings of the app: whether the player shows its tips (e.g. when VIP access ends).
 */
class AppConfig private constructor() {
    private var tipEnabled = true

    fun isTipEnabled(): Boolean = tipEnabled

    fun setTipEnabled(enabled: Boolean) {
        tipEnabled = enabled
    }

    companion object {
        private val INSTANCE = AppConfig()

        @JvmStatic
        fun getInstance(): AppConfig = INSTANCE
    }
}
