/*
 * Declares a Marker subtype that adds no members of its own.
 */
package app.ui

interface ScopeMarker : Marker
