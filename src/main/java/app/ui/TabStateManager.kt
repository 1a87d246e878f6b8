package app.ui

/**
 * The main screen's shown tab, and whether a tab currently takes the BACK key for itself (then
 * the main screen leaves its menu alone).
 */
class TabStateManager private constructor() {
    companion object {
        private val instance = TabStateManager()

        @JvmStatic
        fun getInstance(): TabStateManager = instance
    }

    var currentTab: Int = -1
    var isBackIntercepted: Boolean = false
}
