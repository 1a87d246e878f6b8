/*
 * Base for main-thread dispatchers whose toString reports "Dispatchers.Main" or
 * "Dispatchers.Main.immediate" when the instance is one of those. Any other instance is reported
 * as its simple class name, '@' and its hex address.
 */
package app.ui

public abstract class MainDispatcherBase : CoroutineDispatcher() {
    /**
     * Returns the immediate variant of this main dispatcher.
     */
    public abstract fun getImmediate(): MainDispatcherBase
    override fun toString(): String = buildString {
        val immediate = describeDispatcher()
        append(immediate ?: (DebugUtils.classSimpleName(this@MainDispatcherBase) + '@' + DebugUtils.hexAddress(this@MainDispatcherBase)))
    }

    private fun describeDispatcher(): String? {
        val main = Dispatchers.Main
        if (this === main) return "Dispatchers.Main"
        val immediate: MainDispatcherBase? = try {
            main.getImmediate()
        } catch (e: UnsupportedOperationException) {
            null
        }

        if (this === immediate) return "Dispatchers.Main.immediate"
        return null
    }
}
