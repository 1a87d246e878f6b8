/*
 * Abstract base joining ThrowableCallback with ScopedElement, adding no members of its own.
 */
package app.ui

abstract class ScopedBase : ThrowableCallback(), ScopedElement
