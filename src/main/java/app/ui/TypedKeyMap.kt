/*
 * Map looked up by type-carrying keys; Empty returns null for every key.
 */
package app.ui

abstract class TypedKeyMap {

    abstract fun <T> get(key: TypedKey<T>): T?
    internal val values = mutableMapOf<TypedKey<*>, Any>()
    interface TypedKey<T>

    object Empty : TypedKeyMap() {
        override fun <T> get(key: TypedKey<T>): T? = null
    }
}
