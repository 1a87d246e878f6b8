package app.ui

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector

/** The rows of a list (a leanback ArrayObjectAdapter), each drawn by its type's binder. */
open class ItemListAdapter(selector: PresenterSelector) : ArrayObjectAdapter(selector) {

    /** The rows by position; a position with no row gives null. */
    val items: Rows = Rows()

    inner class Rows {
        operator fun get(index: Int): Any? = if (index in 0 until size()) this@ItemListAdapter.get(index) else null

        val size: Int
            get() = size()
    }

    /** Appends one row. */
    fun addType(item: Any) {
        add(item)
    }

    /** Appends the rows of list. */
    fun replaceAll(list: Collection<*>?) {
        if (list != null) addAll(size(), list)
    }

    /** Redraws itemCount rows from positionStart. */
    fun notifyItem(positionStart: Int, itemCount: Int) {
        notifyArrayItemRangeChanged(positionStart, itemCount)
    }
}
