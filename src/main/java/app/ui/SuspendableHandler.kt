/*
 * Declares a handler with a suspending handleEvent and a plain resetEvent, each taking any event.
 */
package app.ui

interface SuspendableHandler {
	suspend fun handleEvent(event: Any)
	fun resetEvent(event: Any)
}
