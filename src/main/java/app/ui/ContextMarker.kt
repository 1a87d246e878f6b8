package app.ui

import kotlin.coroutines.CoroutineContext

// A context element that serves as its own key
internal object ContextMarker : CoroutineContext.Element, CoroutineContext.Key<ContextMarker> {
    /**
     * Returning itself makes context[ContextMarker] return this same object.
     */
    override val key: CoroutineContext.Key<*>
        get() = this
}
