package app.ui

/** Returns the internal marker value that is used to indicate that a suspending function has suspended. */
fun getCoroutineSuspended(): Any = CoroutineMarker.COROUTINE_SUSPENDED
