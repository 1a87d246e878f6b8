package app.ui

/**
 * Resolves a value of type [V] for the given receiver and property.
 */
interface Resolver2<in T, out V> {

    /**
     * Receives the receiver and the property being resolved. T is only consumed and V only
     * produced.
     */
    fun resolve(t: T, property: LazyValue<*>): V

}
