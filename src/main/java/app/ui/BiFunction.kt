/*
 * A two-argument function interface that also counts as a ResultMarker of its result type.
 */
package app.ui

public fun interface BiFunction<P1, P2, R> : ResultMarker<R> {
    public fun invoke(first: P1, second: P2): R
}
