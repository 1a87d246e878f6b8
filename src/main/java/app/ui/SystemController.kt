/*
 * Singleton contract for checking error codes, resetting, and reporting readiness.
 */
package app.ui

import com.therouter.inject.Singleton

@Singleton
interface SystemController {
    fun canHandle(systemErrorCode: Int): Boolean

    fun reset()

    fun isReady(): Boolean
}
