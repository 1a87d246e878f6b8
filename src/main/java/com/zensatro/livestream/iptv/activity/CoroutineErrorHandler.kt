/*
 * Coroutine exception handler for the launch screen's polling coroutine: it prints the failure's
 * stack trace and asks LaunchActivity to show its network error dialog.
 */
package com.zensatro.livestream.iptv.activity

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val activity: LaunchActivity
    ) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        activity.canNotGoMain()
    }
}
