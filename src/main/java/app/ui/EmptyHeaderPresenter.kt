/*
 * Each holder is a view 1 pixel high across the full width that cannot take focus. Binding leaves
 * it untouched, so the row stays blank whatever its item.
 */
package app.ui

import android.view.View
import android.view.ViewGroup

/** The blank, unfocusable row 0 of a page without headers. */
class EmptyHeaderPresenter : BaseBindingAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup) =
        BaseViewHolder(View(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            isFocusable = false
        })

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {}
}
