/*
 * Binds VOD card items into views inflated from per_item_vod_car, showing each card's name, count
 * and cover image with a corner value of 8. Each bind adds a focus listener and a click listener.
 * The focus listener toggles the title's selected state and focus styling. The click listener
 * opens the card's detail by ID. Each holder creates its view binding lazily from its view.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zensatro.livestream.iptv.common.bean.Card
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.databinding.PerItemVodCarBinding

class VodCardAdapter : CardAdapterBase() {
    companion object {
        private fun applyFocusState(vh: CardViewHolder, v: View?, hasFocus: Boolean) {
            vh.binding.tvName.isSelected = hasFocus
            FocusHelper.setFocus(vh.binding.tvName, hasFocus)
        }

        private fun openCardDetail(viewHolder: BaseViewHolder, data: Card, view: View) {
            RetrofitClient.openDetail(viewHolder.mContext, false, data.id)
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, obj: Any?) {
        // These casts assume the holder came from onCreateViewHolder and the item is a Card; any
        // other type throws a ClassCastException.
        val vh = viewHolder as CardViewHolder
        val card = obj as Card
        vh.binding.tvName.text = card.name
        vh.binding.tvCount.text = card.countStr
        ImageLoader.load(vh.mContext, card.img, vh.binding.ivCover, 8)
        // The listeners are set again on every bind and replace those left by the holder's
        // previous item, so a click always opens the card currently bound.
        vh.binding.root
            .setOnFocusChangeListener { v: View?, hasFocus: Boolean -> applyFocusState(vh, v, hasFocus) }
        vh.binding.root
            .setOnClickListener {
                val data = card
                openCardDetail(viewHolder, data, it)
            }
    }

    override fun onViewRecycled(viewHolder: BaseViewHolder) {}
  override fun onCreateViewHolder(parent: ViewGroup): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.per_item_vod_car, parent, false)
        return CardViewHolder(view)
    }

    /**
     * itemView must not be null, or the non-null assertion throws while the holder is being built.
     */
    inner class CardViewHolder(itemView: View?) : BaseViewHolder(itemView!!) {
        val binding: PerItemVodCarBinding by LazyViewBinding { holder: BaseViewHolder ->
            PerItemVodCarBinding.bind(holder.view)
        }
    }
}
