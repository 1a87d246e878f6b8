/*
 * Abstract callback type that takes a Throwable and declares handleError for subclasses to
 * implement.
 */
package app.ui

abstract class ThrowableCallback : Function1<Throwable, Unit> {
  abstract fun handleError(error: Throwable)
}
