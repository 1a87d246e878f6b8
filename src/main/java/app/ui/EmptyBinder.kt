package app.ui

import android.view.View
import android.view.ViewGroup

/** A blank spacer row of the given size in px (0 = fill the list's width / height). */
class EmptyBinder(private val width: Int, private val height: Int) : CardAdapterBase() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = View(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(
            if (width > 0) width else ViewGroup.LayoutParams.MATCH_PARENT,
            if (height > 0) height else ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.isFocusable = false
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
    }
}
