/*
 * Binds race filter tabs whose style follows focus: a focused tab is highlighted, shows its color
 * line and notifies the selection listener, while a tab losing focus resets its style and becomes
 * the stored selectedInfo. The first style at bind time comes from each item's isSelected flag.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zensatro.livestream.iptv.sport.R
import com.zensatro.livestream.iptv.sport.bean.SportRaceFilterClassifyBean
import com.zensatro.livestream.iptv.sport.databinding.LayoutSportRaceFilterItemBinding

class SportRaceFilterAdapter : BaseBindingAdapter() {
    private var selectionListener: ((SportRaceFilterClassifyBean.SportRaceFilterInfo, BaseViewHolder) -> Unit)? =
        null
    /**
     * Set only when a tab loses focus, so it holds the tab last left rather than the one currently
     * focused; null until the first focus loss.
     */
    private var selectedInfo: SportRaceFilterClassifyBean.SportRaceFilterInfo? = null

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        val holder = viewHolder as RaceFilterViewHolder
        val filterInfo = data as SportRaceFilterClassifyBean.SportRaceFilterInfo
        holder.binding.tvName.text = filterInfo.name
        // The bind-time style reflects isSelected only; later focus changes restyle the tab
        // without updating the flag.
        if (filterInfo.isSelected) {
            holder.highlight()
        } else {
            holder.resetStyle()
        }
        holder.binding.root.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            onTabFocusChange(
                holder,
                filterInfo,
                viewHolder,
                hasFocus
            )
        }
    }

    override fun onViewRecycled(viewHolder: BaseViewHolder) {
    }

    override fun onCreateViewHolder(parent: ViewGroup): RaceFilterViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_sport_race_filter_item, parent, false)
        return RaceFilterViewHolder(itemView)
    }

    fun setSelectionListener(listener: ((SportRaceFilterClassifyBean.SportRaceFilterInfo, BaseViewHolder) -> Unit)?) {
        this.selectionListener = listener
    }

    fun getSelectedInfo(): SportRaceFilterClassifyBean.SportRaceFilterInfo? {
        return selectedInfo
    }

    private fun onTabFocusChange(
        vh: RaceFilterViewHolder,
        data: SportRaceFilterClassifyBean.SportRaceFilterInfo,
        viewHolder: BaseViewHolder,
        b: Boolean
    ) {
        if (b) {
            vh.highlight()
            if (selectionListener != null) {
                selectionListener!!.invoke(data, viewHolder)
            }
        } else {
            vh.resetStyle()
            selectedInfo = data
        }

        // These run on both gain and loss, so the color line, selected state and text focus effect
        // follow the new focus state.
        vh.binding.colorLine.changeVisibility(b, false)
        vh.binding.tvName.isSelected = b
        TextFocusEffect.update(vh.binding.tvName, b)
    }

    inner class RaceFilterViewHolder(view: View) : BaseViewHolder(view) {
        val binding: LayoutSportRaceFilterItemBinding by LazyViewBinding { holder: BaseViewHolder ->
            LayoutSportRaceFilterItemBinding.bind(holder.view)
        }

        /**
         * highlight and resetStyle each set both color and fake-bold, keeping the two in step.
         */
        fun highlight() {
            ViewUtils.setTextColorRes(binding.tvName,
                R.color.color_FF8032
            )
            binding.tvName.paint.isFakeBoldText = true
        }

        fun resetStyle() {
            binding.tvName.paint.isFakeBoldText = false
            ViewUtils.setTextColorRes(binding.tvName,
                R.color.cccccc_60
            )
        }
    }
}
