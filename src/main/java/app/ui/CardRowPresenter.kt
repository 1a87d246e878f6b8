/*
 * Each bound row item becomes a HorizontalGridView filled with the cards itemsOf returns, through
 * a fresh ListAdapter and wrapper. Both listeners are read when a key or click happens, so setup
 * may run before or after binding.
 */
package app.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import com.zensatro.livestream.iptv.R

/**
 * A VOD page row of cards (a horizontal grid): OK on an item goes to [itemClickListener], LEFT on
 * the first item to [navigationCallback]. Subclasses name the row's items.
 */
abstract class CardRowPresenter : BaseBindingAdapter() {
    var navigationCallback: NavigationCallback? = null
    var itemClickListener: ItemClickListener? = null

    fun setup(navigationCallback: NavigationCallback?, itemClickListener: ItemClickListener?) {
        this.navigationCallback = navigationCallback
        this.itemClickListener = itemClickListener
    }

    abstract fun itemsOf(data: Any?): List<Any>?

    open fun newAdapter(): ListAdapter = ListAdapter(CardPresenter())

    /**
     * The vod_row_cards layout's root must be a HorizontalGridView, since binding casts the view
     * to one.
     */
    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vod_row_cards, parent, false))

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        val adapter = newAdapter()
        // Null items give an empty row instead of keeping the previous cards.
        adapter.setItems(itemsOf(data) ?: emptyList<Any>(), null)
        (viewHolder.view as HorizontalGridView).adapter = object : RecyclerAdapterWrapper(adapter) {
            override fun onBind(vh: ItemBridgeAdapter.ViewHolder) {
                vh.itemView.setOnClickListener { itemClickListener?.onItemSelected(vh.item) }
                // Only ACTION_DOWN of LEFT on position 0 with a callback set is consumed. Every
                // other key returns false and is left to the grid, for example LEFT on position 1.
                vh.itemView.setOnKeyListener { v, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        && vh.bindingAdapterPosition == 0 && navigationCallback != null) {
                        navigationCallback?.onDirectionFocus(View.FOCUS_LEFT, v)
                        true
                    } else false
                }
            }
        }
    }
}
