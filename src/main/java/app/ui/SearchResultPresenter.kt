/*
 * Makes and fills the search result cards. onCreateViewHolder inflates item_search_result into a
 * ResultViewHolder. onBindViewHolder sets the name and poster and wires the click to
 * openSearchItem, using the owner given at construction, whose lifecycle scope carries the play
 * report.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.zensatro.livestream.iptv.search.R
import com.zensatro.livestream.iptv.search.bean.SearchResultBean
import com.zensatro.livestream.iptv.search.databinding.ItemSearchResultBinding

/** A card of the search result grid: poster and name; OK opens the title. */
class SearchResultPresenter(private val owner: LifecycleOwner) : BaseBindingAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup): ResultViewHolder {
        return ResultViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false))
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        // Both casts assume the holder came from onCreateViewHolder and the item is a
        // SearchResultItem.
        val holder = viewHolder as ResultViewHolder
        val item = data as SearchResultBean.SearchResultItem
        holder.binding.tvName.text = item.name
        ImageLoader.load(holder.mContext, item.img, holder.binding.ivPoster)
        holder.binding.root.setOnClickListener {
            // An item whose label is "直播" is passed as live, so openSearchItem only reports its
            // play. fromHot is always false here.
            openSearchItem(holder.mContext, owner, false, "直播" == item.label, item.id, item.name)
        }
    }

    inner class ResultViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val binding by LazyViewBinding { holder: BaseViewHolder -> ItemSearchResultBinding.bind(holder.view) }
    }
}
