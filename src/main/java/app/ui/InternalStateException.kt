/*
 * Unchecked exception carrying no message or cause, visible only within the module.
 */
package app.ui

internal class InternalStateException : RuntimeException()
