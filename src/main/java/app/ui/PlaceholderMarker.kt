/*
 * Empty open class with no members or constructor parameters.
 */
package app.ui

open class PlaceholderMarker
