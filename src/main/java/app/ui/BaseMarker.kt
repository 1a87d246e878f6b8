/*
 * Declares an empty open class that other types can extend.
 */
package app.ui

open class BaseMarker
