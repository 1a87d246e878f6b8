/*
 * Supplies blank, non-focusable views for use as spacers in a list; binding and unbinding do
 * nothing.
 */
package app.ui

import android.view.View
import android.view.ViewGroup

class SpacerPresenter (val widthOffset: Int) : BaseBindingAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): SpacerViewHolder {
        return SpacerViewHolder(
            View(parent.context).apply {

                // The width is 70 minus widthOffset pixels, so an offset of 20 gives 50; the
                // height is 1.
                layoutParams = ViewGroup.LayoutParams(70 - widthOffset, 1)
                isFocusable = false
            })
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: Any?) {}

    override fun onUnbindViewHolder(viewHolder: BaseViewHolder) {}

    inner class SpacerViewHolder(view: View) : BaseViewHolder(view)

}
