/*
 * Wraps an exception as a Result.Failure value, and rethrows the exception held by such a value.
 */
package app.ui

internal fun failure(exception: Throwable): Any =
    Result.Failure(exception)

internal fun throwOnFailure(value: Any?) {
    if (value is Result.Failure) throw value.exception
}
