/*
 * Contract for a holder that stores an indexed container and its position.
 */
package app.ui

interface IndexedItemHolder {
    fun setItem(viewData: IndexedContainer<*>)

    fun getItem(): IndexedContainer<*>

    fun setIndex(index: Int)

    fun getIndex(): Int
}
