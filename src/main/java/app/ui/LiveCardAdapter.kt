/*
 * Card adapter that inflates a live-card item and lazily binds its views through the view holder.
 * It loads the card image and, on click, starts the live view for the card's id.
 */
package app.ui

import support.ScaleAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zensatro.livestream.iptv.common.bean.Card
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.databinding.PerItemLiveCarBinding

class LiveCardAdapter : CardAdapterBase() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.per_item_live_car, parent, false))
    }

    /**
     * Left empty, so recycling does no cleanup of the image or the click listener.
     */
    override fun onViewRecycled(holder: BaseBindingAdapter.BaseViewHolder) {
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val binding by LazyViewBinding { holder: BaseViewHolder -> PerItemLiveCarBinding.bind(holder.itemView) }
    }

    /**
     * Computed once per adapter on first bind; the image is requested at eight times this scaled
     * unit size.
     */
    private val width by lazy { ScaleAdapter.getInstance().scaleSize(1) }

    override fun onBindViewHolder(holder: BaseBindingAdapter.BaseViewHolder, data: Any?) {
        val item = data as Card
        val binding = (holder as ViewHolder).binding
        ImageLoader.load(holder.mContext, item.img, binding.cardImage, width * 8)
        binding.root.setOnClickListener {
            holder.mContext.startLive(true, item.id)
        }
    }
}
