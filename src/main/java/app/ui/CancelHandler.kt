/*
 * Wraps a cancellation callback as a JobDisposable; handle and invoke both pass the cause to it.
 */
package app.ui

class CancelHandler(
	private val onCancel: (cause: Throwable?) -> Unit
) : JobDisposable() {

	override fun handle(cause: Throwable?) = onCancel(cause)

	override fun invoke(cause: Throwable?) = handle(cause)
}
