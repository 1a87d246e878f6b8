package app.ui

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

/** Picks each row's binder by the class of its item (a leanback PresenterSelector). */
open class TypeBinderAdapter : PresenterSelector() {
    private val binders = LinkedHashMap<Class<*>, Presenter>()

    fun register(type: Class<*>, binder: Presenter) {
        binders[type] = binder
    }

    override fun getPresenter(item: Any?): Presenter {
        return item?.let { binders[it.javaClass] } ?: binders.entries.first { it.key.isInstance(item) }.value
    }

    override fun getPresenters(): Array<Presenter> = binders.values.toTypedArray()
}
