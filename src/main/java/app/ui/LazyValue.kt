/*
 * A ValueSource of non-null V that adds no members of its own.
 */
package app.ui

public interface LazyValue<V : Any> : ValueSource<V>
