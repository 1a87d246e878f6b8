/*
 * Binds a JfExchangeDetail into its name and points text and wires a click that passes the view
 * and item to the listener, which is read at click time. Unbinding clears that click listener
 * through the base class's onUnbindViewHolder.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zensatro.livestream.iptv.common.bean.JfExchangeDetail
import com.zensatro.livestream.iptv.user.R

/** A points exchange item (name and points); a click hands the item to the listener. */
class ExchangeItemAdapter : BaseBindingAdapter() {
    private var onItemClick: ((View, Any?) -> Unit)? = null

    fun setOnItemClick(listener: (View, Any?) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_exchange_jf, parent, false))

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        // Any item of another type throws here.
        val item = data as JfExchangeDetail
        viewHolder.view.findViewById<TextView>(R.id.tv_exchange_name).text = item.name
        viewHolder.view.findViewById<TextView>(R.id.tv_exchange_points).text = item.points.toString()
        viewHolder.view.setOnClickListener { onItemClick?.invoke(it, item) }
    }

    override fun onViewRecycled(viewHolder: BaseViewHolder) {
        viewHolder.view.setOnClickListener(null)
    }
}
