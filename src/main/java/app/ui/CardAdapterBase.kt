package app.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter

/**
 * One kind of row of a list (a leanback Presenter): creates and fills its views, and hands
 * clicks to itemClickListener. Rows are held by BaseViewHolder.
 */
abstract class CardAdapterBase : Presenter() {

    open class BaseViewHolder(view: View) : Presenter.ViewHolder(view)

    var itemClickListener: ((View, Any?) -> Unit)? = null

    fun setClickListener(listener: (View, Any?) -> Unit) {
        itemClickListener = listener
    }

    abstract override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder

    abstract fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?)

    open fun onUnbindViewHolder(viewHolder: BaseViewHolder) {
    }

    final override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        onBindViewHolder(viewHolder as BaseViewHolder, item)
    }

    final override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        onUnbindViewHolder(viewHolder as BaseViewHolder)
    }

    fun getDrawable(resId: Int): Drawable? =
        if (resId == 0) null else ContextCompat.getDrawable(AppContext.getContext(), resId)
}
