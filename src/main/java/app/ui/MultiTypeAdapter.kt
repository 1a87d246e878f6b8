package app.ui

/**
 * Picks the presenter of an item by the item's class: the presenter registered for the class
 * itself, else the one registered for its nearest superclass or interface.
 */
open class MultiTypeAdapter {
    private val types = LinkedHashMap<Class<*>, BaseBindingAdapter>()

    fun register(type: Class<*>, presenter: BaseBindingAdapter) {
        types[type] = presenter
    }

    open fun getPresenter(item: Any?): BaseBindingAdapter? {
        if (item == null) return null
        types[item.javaClass]?.let { return it }
        var c: Class<*>? = item.javaClass.superclass
        while (c != null) {
            types[c]?.let { return it }
            c = c.superclass
        }
        return types.entries.firstOrNull { it.key.isInstance(item) }?.value
    }

    fun getPresenters(): List<BaseBindingAdapter> = types.values.toList()
}
