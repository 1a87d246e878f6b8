package app.ui

/**
 * Loading state of the sport tab: show() while its rows load, hide() once they are in (or failed).
 * getState() is [STATE_SHOWING] or [STATE_HIDDEN]; [STATE_IDLE] before the first load.
 */
class StateManager private constructor() {
    private var state = STATE_HIDDEN

    fun getState(): Int = state

    fun show() {
        state = STATE_SHOWING
    }

    fun hide() {
        state = STATE_HIDDEN
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_SHOWING = 1
        const val STATE_HIDDEN = 3

        private val instance = StateManager()

        @JvmStatic
        fun getInstance(): StateManager = instance
    }
}
