/*
 * Lazily creates one lifecycle coroutine scope per Lifecycle, backed by a supervisor job on the
 * immediate main dispatcher, and caches it in the lifecycle's internal atomic reference for later
 * callers.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl

val Lifecycle.lifecycleCoroutineScope: LifecycleCoroutineScope
    get() {
        // A new scope is only registered by the caller that stores it first.
        while (true) {
            val existing = mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            // A scope built here is discarded unregistered if compareAndSet fails.
            val newScope = LifecycleCoroutineScopeImpl(
                this,
                JobFactory.supervisorJob().plus(DispatcherProvider.main().immediate())
            )
            if (mInternalScopeRef.compareAndSet(null, newScope)) {
                newScope.register()
                return newScope
            }
        }
    }
