package app.ui

import kotlin.coroutines.CoroutineContext

internal object EmptyContextProvider : HasPager {
    override val pager: CoroutineContext
        get() = EmptyContext
}
