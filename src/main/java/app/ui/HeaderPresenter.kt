/*
 * Feeds CardRowPresenter the header group's items and an adapter to draw them, in which a
 * MultiTypeAdapter sends VodPageData.Headers to HeaderItemPresenter and Card to CardPresenter by
 * class.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.zensatro.livestream.iptv.R
import com.zensatro.livestream.iptv.common.bean.Card
import com.zensatro.livestream.iptv.common.bean.VodPageData
import com.zensatro.livestream.iptv.entity.HomeHeaderType
import com.zensatro.livestream.iptv.personal.databinding.PerItemVodCarBinding

/** The page's header row: its named headers, then the cards of the header group. */
class HeaderPresenter : CardRowPresenter() {
    var viewPager: ViewPager? = null

    /**
     * Stores the pager, then passes the callbacks on to the base setup.
     */
    fun setup(navigationCallback: NavigationCallback?, viewPager: ViewPager?, itemClickListener: ItemClickListener?) {
        this.viewPager = viewPager
        setup(navigationCallback, itemClickListener)
    }

    override fun itemsOf(data: Any?): List<Any> {
        val header = data as HomeHeaderType
        // A null list counts as empty, so two headers and three cards give five items with the
        // headers first, and a group with neither gives an empty row.
        return (header.headerDataList ?: emptyList()) + (header.cards?.card ?: emptyList())
    }

    override fun newAdapter() = ListAdapter(MultiTypeAdapter().apply {
        register(VodPageData.Headers::class.java, HeaderItemPresenter())
        register(Card::class.java, CardPresenter())
    })

    /** One header: poster, name and episode count. */
    class HeaderItemPresenter : BaseBindingAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup) =
            BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.per_item_vod_car, parent, false))

        override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
            val header = data as VodPageData.Headers
            val binding = PerItemVodCarBinding.bind(viewHolder.view)
            binding.tvName.text = header.name
            binding.tvCount.text = header.countStr
            // ImageLoader clears the cover when posterImg is null or empty, so a recycled card
            // drops its old poster.
            ImageLoader.load(binding.ivCover, header.posterImg)
        }
    }
}
