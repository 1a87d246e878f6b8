/*
 * A HasPager whose pager is always the empty coroutine context.
 */
package app.ui

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal object EmptyContextProvider : HasPager {
    override val pager: CoroutineContext
        get() = EmptyCoroutineContext
}
