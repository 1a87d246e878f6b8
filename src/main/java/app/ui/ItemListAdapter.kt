package app.ui

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

/** A ListAdapter with the row helpers the settings lists use. */
open class ItemListAdapter : ListAdapter {
    constructor(selector: PresenterSelector) : super(selector)
    constructor(presenter: Presenter) : super(presenter)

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
