/*
 * Declares an empty marker interface that is covariant in its result type R.
 */
package app.ui

public interface ResultMarker<out R>
