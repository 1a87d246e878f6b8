/*
 * Finds Throwable's addSuppressed and getSuppressed once by reflection. addSuppressed calls the
 * found method and does nothing when it is absent. createStrategy returns a DefaultStrategy, and
 * subclasses may override it.
 */
package app.ui

import java.lang.reflect.Method

/**
 * Adds suppressed exceptions through reflection.
 * If the suppression-related methods are not available, the calls are ignored.
 */
internal open class ThrowableSuppressor {

    /**
     * Its init block runs on first access, so the lookup happens once.
     */
    internal object SuppressedMethods {

        @JvmField val addSuppressedMethod: Method?
        @JvmField val getSuppressedMethod: Method?

        init {
            addSuppressedMethod = Throwable::class.java.methods.find { it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java }
            getSuppressedMethod = Throwable::class.java.methods.find { it.name == "getSuppressed" }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): Random2 {
        return DefaultStrategy()
    }
}
