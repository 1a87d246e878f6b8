package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A presenter: makes and binds the views of one kind of list item. The items are kept by a
 * [PresenterAdapter] (which picks the presenter of each item) and shown in a RecyclerView, such as
 * the TV grids, through [RecyclerAdapterWrapper].
 */
abstract class BaseBindingAdapter {

    /**
     * The holder of one item view. It is the RecyclerView holder itself, so grids and their
     * listeners hand it back as it is.
     */
    open class BaseViewHolder(@JvmField val view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val mContext: Context = view.context
    }

    abstract fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder

    abstract fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?)

    /** The holder no longer shows its item. */
    open fun onUnbindViewHolder(viewHolder: BaseViewHolder) {}

    /** The holder goes back to the pool (after [onUnbindViewHolder]). */
    open fun onViewRecycled(viewHolder: BaseViewHolder) {}
}
