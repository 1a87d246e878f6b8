package app.ui

import android.view.View

/**
 * Remembers where focus was on the sport tab, and whether a reload of its rows is under way:
 * requestRestore() grants one reload at a time, clearPending() ends it when the rows arrive.
 */
class FocusManager private constructor() {
    var focusView: View? = null
        private set
    private var pending = false

    fun setFocusView(view: View?) {
        focusView = view
    }

    /** True (and a reload is now pending) unless one is pending already. */
    fun requestRestore(requestLoadingRestore: Boolean): Boolean {
        if (pending) return false
        pending = true
        return true
    }

    fun clearPending() {
        pending = false
    }

    companion object {
        private val instance = FocusManager()

        @JvmStatic
        fun getInstance(): FocusManager = instance
    }
}
