/*
 * Adapts leanback's Presenter to typed holders. The final overrides cast each holder to
 * BaseViewHolder and pass it to the subclass's typed methods. Unbinding falls through to
 * onViewRecycled unless a subclass overrides onUnbindViewHolder.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/**
 * A leanback Presenter whose holders are [BaseViewHolder]s: subclasses create, bind and recycle
 * them through the typed methods below.
 */
abstract class BaseBindingAdapter : Presenter() {

    open class BaseViewHolder(view: View) : Presenter.ViewHolder(view) {
        val itemView: View get() = view
        val mContext: Context get() = view.context
    }

    abstract override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder

    abstract fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?)

    open fun onViewRecycled(viewHolder: BaseViewHolder) {
    }

    open fun onUnbindViewHolder(viewHolder: BaseViewHolder) {
        // Default unbind is the recycle hook, so a subclass that overrides only onViewRecycled
        // still clears its views on unbind.
        onViewRecycled(viewHolder)
    }

    final override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // The cast is what selects the abstract typed overload; without it this call would resolve
        // to itself.
        onBindViewHolder(viewHolder as BaseViewHolder, item)
    }

    final override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        onUnbindViewHolder(viewHolder as BaseViewHolder)
    }
}
