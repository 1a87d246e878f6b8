/*
 * Open class extending BaseMarker that adds no members of its own.
 */
package app.ui

open class BaseLiveAdapter : BaseMarker()
