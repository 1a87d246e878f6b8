/*
 * Mutable key map seeded by copying the initial map's entries; lookups cast unchecked, and
 * setElement replaces existing values.
 */
package app.ui

class CoroutineExtras(initialExtras: TypedKeyMap = TypedKeyMap.Empty) : TypedKeyMap() {

    init {
        map.putAll(initialExtras.map)
    }

    override operator fun <T> get(key: TypedKey<T>): T? = map[key] as T?

    fun <T> setElement(key: TypedKey<T>, element: T) {
        map[key] = element
    }
}
