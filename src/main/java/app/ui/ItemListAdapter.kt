package app.ui

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector

/** The rows of a list (a leanback ArrayObjectAdapter), each drawn by its type's binder. */
open class ItemListAdapter(selector: PresenterSelector) : ArrayObjectAdapter(selector) {

    val items: List<Any?>
        get() = unmodifiableList()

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
