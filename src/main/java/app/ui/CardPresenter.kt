/*
 * Creates and binds card list items. Each card row gets its name, count text and a rounded cover
 * image. Focus changes drive the name's selected state, and a click passes the card's cid to
 * RetrofitClient.openCard.
 */
package app.ui

import support.ScaleAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zensatro.livestream.iptv.common.bean.Card
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.databinding.PerItemVodCarBinding

class CardPresenter : CardAdapterBase() {

    override fun onCreateViewHolder(parent: ViewGroup): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.per_item_vod_car, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: Any?) {
        // Both casts assume this presenter only gets its own CardViewHolder and Card items; any
        // other type throws ClassCastException.
        val holder = viewHolder as CardViewHolder
        val card = item as Card
        holder.binding.apply {
           tvName.text = card.name
           tvCount.text = card.countStr
            // The 8 goes through ScaleAdapter so it scales with the display.
            ImageLoader.loadRoundImage(ivCover, card.img, ScaleAdapter.getInstance().scale(8), true, true, true, true)

            // The flag b is passed both to the name's selected state and to FocusHelper.
            root.setOnFocusChangeListener { view, b ->
                this.tvName.isSelected = b
                FocusHelper.setFocus(this.tvName, b)
            }

            root.setOnClickListener {
                RetrofitClient.openCard(viewHolder.mContext, false, card.cid)
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: BaseViewHolder) {}

    inner class CardViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * The binding is created lazily from the holder's view on first access.
         */
        val binding: PerItemVodCarBinding by LazyViewBinding { holder: BaseViewHolder ->
             PerItemVodCarBinding.bind(holder.view)
        }
    }
}
