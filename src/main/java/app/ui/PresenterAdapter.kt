package app.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * The items of a list and the presenter of each: one presenter for all items, or a
 * [MultiTypeAdapter] choosing by the item's class. Changes are told to the observers (the
 * [RecyclerAdapterWrapper] showing it).
 */
open class PresenterAdapter private constructor(
    private val presenter: BaseBindingAdapter?,
    private val selector: MultiTypeAdapter?,
) {
    constructor(presenter: BaseBindingAdapter) : this(presenter, null)

    constructor(selector: MultiTypeAdapter) : this(null, selector)

    private val items = ArrayList<Any?>()
    private val observers = ArrayList<RecyclerView.AdapterDataObserver>()

    fun registerObserver(observer: RecyclerView.AdapterDataObserver) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun unregisterObserver(observer: RecyclerView.AdapterDataObserver) {
        observers.remove(observer)
    }

    open fun getPresenter(item: Any?): BaseBindingAdapter? = presenter ?: selector?.getPresenter(item)

    fun count(): Int = items.size

    fun size(): Int = items.size

    fun get(position: Int): Any? = items[position]

    fun getItems(): List<Any?> = items

    fun indexOf(item: Any?): Int = items.indexOf(item)

    fun add(item: Any?) {
        add(items.size, item)
    }

    fun add(index: Int, item: Any?) {
        items.add(index, item)
        observers.forEach { it.onItemRangeInserted(index, 1) }
    }

    fun addAll(list: Collection<*>?) {
        addAll(items.size, list)
    }

    fun addAll(index: Int, list: Collection<*>?) {
        if (list.isNullOrEmpty()) return
        items.addAll(index, list)
        observers.forEach { it.onItemRangeInserted(index, list.size) }
    }

    fun replace(index: Int, item: Any?) {
        items[index] = item
        notifyRangeChanged(index, 1)
    }

    fun remove(item: Any?): Boolean {
        val index = items.indexOf(item)
        if (index < 0) return false
        removeAt(index)
        return true
    }

    fun removeAt(index: Int) {
        items.removeAt(index)
        observers.forEach { it.onItemRangeRemoved(index, 1) }
    }

    fun clear() {
        val n = items.size
        if (n == 0) return
        items.clear()
        observers.forEach { it.onItemRangeRemoved(0, n) }
    }

    /** Shows [list] in place of the current items. */
    fun setItems(list: Collection<*>?) {
        items.clear()
        if (list != null) items.addAll(list)
        observers.forEach { it.onChanged() }
    }

    fun notifyRangeChanged(start: Int, count: Int) {
        observers.forEach { it.onItemRangeChanged(start, count) }
    }

    fun notifyChanged() {
        observers.forEach { it.onChanged() }
    }
}
