package app.ui

import android.view.View
import android.view.ViewGroup

/** A blank, unfocusable cell of the given size in pixels (0 means 1 pixel). */
class EmptyBinder(private val width: Int, private val height: Int) : BaseBindingAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(View(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(width.coerceAtLeast(1), height.coerceAtLeast(1))
            isFocusable = false
        })
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {}
}
