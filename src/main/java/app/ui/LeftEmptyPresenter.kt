package app.ui

import android.view.View
import android.view.ViewGroup

/** A blank, unfocusable lead-in of 100 minus widthOffset pixels before a row's first item. */
class LeftEmptyPresenter(val widthOffset: Int) : BaseBindingAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(View(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(100 - widthOffset, 1)
            isFocusable = false
        })
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {}
}
