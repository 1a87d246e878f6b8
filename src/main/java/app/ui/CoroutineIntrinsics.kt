package app.ui

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Returns the internal marker value that is used to indicate that a suspending function has suspended. */
fun getCoroutineSuspended(): Any = COROUTINE_SUSPENDED
