/*
 * Adapter for hot search results. Items whose label equals the compared literal get the live
 * background with their picture in ivLiveImg, and all others get a rounded picture in ivBg. A
 * click opens the item through openSearchItem with the adapter's lifecycle owner.
 */
package app.ui

import support.ScaleAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

import com.zensatro.livestream.iptv.search.R
import com.zensatro.livestream.iptv.search.bean.SearchHotDataBean
import com.zensatro.livestream.iptv.search.databinding.ItemHotSearchResultBinding

class SearchHotAdapter(@JvmField val owner: LifecycleOwner) : BaseBindingAdapter() {
    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        viewHolder as SearchHotViewHolder
        val itemBean = data as SearchHotDataBean.SearchHotItemBean

        // Since onViewRecycled does nothing and holders are reused, each branch resets the views
        // the other branch sets.
        if ("直播" == itemBean.label) {
            // Clearing the image drops a rounded picture left in ivBg by an earlier non-live bind.
            viewHolder.binding.ivBg.setImageResource(0)
            viewHolder.binding.ivLiveImg.setVisible(true)
            viewHolder.binding.ivBg.setBackgroundResource(R.drawable.bg_search_live)
            ImageLoader.load(viewHolder.mContext, itemBean.img, viewHolder.binding.ivLiveImg)
        } else {
            viewHolder.binding.ivLiveImg.setVisible(false)
            viewHolder.binding.ivBg.setBackgroundResource(R.drawable.bg_image_default)
            val optionsBuilder = ScaleAdapter.getInstance()
            // Corner size comes from ScaleAdapter scaling 8; the four true flags are passed as
            // they stand.
            ImageLoader.loadRounded(viewHolder.binding.ivBg, itemBean.img, optionsBuilder.scaleSize(8), true, true, true, true)
        }
        viewHolder.binding.root.setOnClickListener { v: View -> onHotItemClick(this, viewHolder, itemBean, v) }
    }

    override fun onViewRecycled(viewHolder: BaseViewHolder) {

    }

    override fun onCreateViewHolder(parent: ViewGroup): SearchHotViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hot_search_result, parent, false)
        return SearchHotViewHolder(itemView)
    }


    inner class SearchHotViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val binding by LazyViewBinding { ItemHotSearchResultBinding.bind(it.itemView) }
    }

    companion object {
        private fun onHotItemClick(
            adapter: SearchHotAdapter,
            holder: SearchHotViewHolder,
            itemBean: SearchHotDataBean.SearchHotItemBean,
            v: View?
        ) {
            // The same label test as in binding yields 1 or 0, passed on as a boolean together
            // with a fixed true, the item's id and its name.
            val liveFlag =
                if ("直播" == itemBean.label) 1 else 0
            openSearchItem(holder.mContext, adapter.owner, true, liveFlag > 0, itemBean.id, itemBean.name)
        }
    }
}
