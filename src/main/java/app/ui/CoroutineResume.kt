package app.ui

/**
 * Resumes this continuation with [exception] and then rethrows it.
 */
fun Continuation<*>.resumeWithException(exception: Throwable) {
    resumeWith(Result.failure(exception))
    // Rethrows after resuming, so the caller also sees the failure.
    throw exception
}

/**
 * Resumes the intercepted continuation with [Unit]; a failure goes to [fatalCompletion].
 */
fun Continuation<Unit>.startCoroutine(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (t: Throwable) {
        // resumeWithException resumes fatalCompletion and then rethrows t.
        fatalCompletion.resumeWithException(t)
    }
}

/**
 * Creates a coroutine for the block and receiver and starts it cancellably;
 * a failure goes to [completion].
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (t: Throwable) {
        // completion gets the failure, and the exception is then rethrown to the caller.
        completion.resumeWithException(t)
    }
}
