/*
 * Binds sport category items into focusable tiles showing a name and icon. When a tile gains focus
 * it is reported to FocusHelper and swaps to the selected icon, returning to the normal icon when
 * focus leaves. A click launches the category through SportProjectLauncher with its id and
 * background, then records an analytics event carrying the category name. View holders bind their
 * layout lazily through LazyViewBinding.
 */
package app.ui

import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zensatro.livestream.iptv.sport.R
import com.zensatro.livestream.iptv.sport.bean.SportClassifyBean
import com.zensatro.livestream.iptv.sport.databinding.LayoutSportHomeBannerClassifyBinding

class SportClassifyAdapter : BaseBindingAdapter() {
    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        // Both casts assume this adapter only receives its own holders and SportClassifyInfo data;
        // anything else throws ClassCastException.
        val holder = viewHolder as SportClassifyViewHolder
        val classifyInfo = data as SportClassifyBean.SportClassifyInfo
        holder.binding.tvName.text = classifyInfo.name
        ImageLoader.load(
            holder.binding.root.context,
            classifyInfo.icon,
            holder.binding.ivIcon
        )
        // Listeners are replaced on every bind, so a recycled holder acts on the item last bound
        // to it.
        holder.binding.itemLayout.setOnFocusChangeListener { _, b -> onFocusIconChange(holder, classifyInfo, b) }
        holder.binding.itemLayout.setOnClickListener { onItemClick(viewHolder, classifyInfo) }
    }

    override fun onViewRecycled(viewHolder: BaseViewHolder) {
    }

    override fun onCreateViewHolder(parent: ViewGroup): SportClassifyViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_sport_home_banner_classify, parent, false)
        return SportClassifyViewHolder(itemView)
    }

    private fun onFocusIconChange(vh: SportClassifyViewHolder, data: SportClassifyBean.SportClassifyInfo, b: Boolean) {
        if (b) {
            FocusHelper.getInstance().onViewFocused(vh.binding.itemLayout)
            ImageLoader.load(
                vh.binding.root.context,
                data.selectedIcon,
                vh.binding.ivIcon
            )
        } else {
            ImageLoader.load(
                vh.binding.root.context,
                data.icon,
                vh.binding.ivIcon
            )
        }
    }

    private fun onItemClick(viewHolder: BaseViewHolder, data: SportClassifyBean.SportClassifyInfo) {
        SportProjectLauncher.launch(
            viewHolder.mContext,
            data.id,
            data.background
        )
        // The event payload holds a single key, project_name, set to the category name.
        val map: MutableMap<String, Any> = ArrayMap()
        map["project_name"] = data.name
        Analytics.onEvent("sport_project_click", map)
    }

    inner class SportClassifyViewHolder(view: View) : BaseViewHolder(view) {
        val binding: LayoutSportHomeBannerClassifyBinding by LazyViewBinding { holder: BaseViewHolder ->
            LayoutSportHomeBannerClassifyBinding.bind(holder.view)
        }
    }
}
