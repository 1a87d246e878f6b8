/*
 * Wraps an ObjectAdapter for a RecyclerView grid and, on each bind, wires the item view's click to
 * the listener a subclass returns.
 */
package app.ui

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter

/**
 * A grid's RecyclerView adapter whose items report OK/click to [getOnItemClickListener].
 */
open class BridgeAdapter(adapter: ObjectAdapter?) : RecyclerAdapterWrapper(adapter) {

    fun interface OnItemClickListener {
        fun onItemClick(view: View, holder: ItemBridgeAdapter.ViewHolder, data: Any?)
    }

    open fun getOnItemClickListener(): OnItemClickListener? = null

    override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
        super.onBind(viewHolder)
        // The listener is asked for on every bind, and with none no click listener is set; the
        // item is read from the holder when the click happens.
        val listener = getOnItemClickListener() ?: return
        viewHolder.itemView.setOnClickListener { listener.onItemClick(it, viewHolder, viewHolder.item) }
    }
}
