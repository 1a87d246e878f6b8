package app.ui

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

interface HasPager : CoroutineScope {
    /**
     * Implementers expose a CoroutineContext; the interface requires nothing else.
     */
    val pager: CoroutineContext
    override val coroutineContext: CoroutineContext get() = pager
}
