/*
 * Binds a VipGoodsData's name, price and description into a card, and reports each focus change of
 * the card, both gaining and losing, to the listener with the view and the goods.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zensatro.livestream.iptv.common.bean.VipGoodsData
import com.zensatro.livestream.iptv.user.R

/** A VIP goods card (name, price, description); focus on a card selects it. */
class GoodsPresenter : BaseBindingAdapter() {
    private var onItemSelected: ((View?, Any?, Boolean) -> Unit)? = null

    fun setOnItemSelectedListener(listener: (View?, Any?, Boolean) -> Unit) {
        onItemSelected = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_goods, parent, false))

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        val goods = data as VipGoodsData
        val view = viewHolder.view
        view.findViewById<TextView>(R.id.tv_goods_name).text = goods.pName
        view.findViewById<TextView>(R.id.tv_goods_price).text = goods.price
        view.findViewById<TextView>(R.id.tv_goods_desc).text = goods.pDesc
        // The listener field is read when focus changes, so setOnItemSelectedListener may be
        // called after binding.
        view.setOnFocusChangeListener { v, hasFocus -> onItemSelected?.invoke(v, goods, hasFocus) }
    }

    override fun onViewRecycled(viewHolder: BaseViewHolder) {
        // Clearing the listener stops a recycled card from reporting the goods it showed before.
        viewHolder.view.onFocusChangeListener = null
    }
}
