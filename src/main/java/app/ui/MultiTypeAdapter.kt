/*
 * Items are matched against registered classes by walking from the item's class up its superclass
 * chain; the first registered class wins.
 */
package app.ui

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

/** Chooses a presenter by the item's class (or nearest registered superclass). */
open class MultiTypeAdapter : PresenterSelector() {
    private val presenters = LinkedHashMap<Class<*>, Presenter>()

    fun register(type: Class<*>, presenter: Presenter) {
        presenters[type] = presenter
    }

    override fun getPresenter(item: Any?): Presenter? {
        var type: Class<*>? = item?.javaClass
        // Interfaces are never checked; a null item or an unmatched chain yields null.
        while (type != null) {
            presenters[type]?.let { return it }
            type = type.superclass
        }
        return null
    }

    override fun getPresenters(): Array<Presenter> = presenters.values.toTypedArray()
}
