package app.ui

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A holder's view binding, made from the holder on first access and kept. */
class LazyViewBinding<H : BaseBindingAdapter.BaseViewHolder, T>(private val binder: (H) -> T) : ReadOnlyProperty<H, T> {
    private var value: T? = null

    override fun getValue(thisRef: H, property: KProperty<*>): T {
        return value ?: binder(thisRef).also { value = it }
    }
}
