/*
 * Binds sports race entries into focusable TV list items: the race view gets the bean, and the
 * status badge gets a drawable level and a label from the race status. Focus swaps the item
 * background and scrolls the item into view. A click opens the match screen and records an
 * analytics event whose name and match type depend on whether the race is a collected item.
 */
package app.ui

import android.graphics.drawable.LevelListDrawable
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zensatro.livestream.iptv.sport.R
import com.zensatro.livestream.iptv.sport.bean.SportHomeRaceBean
import com.zensatro.livestream.iptv.sport.databinding.LayoutSportHomeItemBinding

class SportHomeRaceAdapter : BaseBindingAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_sport_home_item, parent, false))
    }

    override fun onViewRecycled(holder: BaseBindingAdapter.BaseViewHolder) {
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val binding by LazyViewBinding { holder: BaseViewHolder -> LayoutSportHomeItemBinding.bind(holder.itemView) }
    }

    override fun onBindViewHolder(holder: BaseBindingAdapter.BaseViewHolder, data: Any?) {
        holder as ViewHolder
        val bean = data as SportHomeRaceBean
        holder.binding.raceInfo.setData(bean)
        (holder.binding.raceStatus.background as LevelListDrawable).level = calculateRaceStatus(bean.status)
        val statusText = getStatusText(calculateRaceStatus(bean.status))
        holder.binding.raceStatus.text = statusText
        holder.binding.root.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                FocusHelper.instance().scrollTo(v)
                holder.binding.itemBackground.setBackgroundResource(R.drawable.bg_focus)
            } else {
                holder.binding.itemBackground.setBackgroundResource(R.drawable.bg_no_focus)
            }
        }
        holder.binding.root.setOnClickListener {
            navigateToRaceDetail(bean, holder, statusText, it)
        }
    }

    private fun navigateToRaceDetail(bean: SportHomeRaceBean, holder: ViewHolder, statusText: String, view: View){
        // Collected races open with type 3 and others with type 2; the event name follows the same
        // split.
        val matchType = if (bean.isCollectedItem) 3 else 2
        SportRouter.openMatch(holder.mContext, bean.matchID, bean.status, bean.title, matchType)
        val point: MutableMap<String, Any> = ArrayMap()
        point["comp_name"] = bean.title
        point["comp_status"] = statusText
        Analytics.track(
            if (bean.isCollectedItem) "focus_match_click"
            else "hot_match_click", point)
    }

    /**
     * Status 0 maps to not started and 1 to live; every other value, including negatives, maps to
     * ended.
     */
    private fun calculateRaceStatus(status: Int): Int {
        return when (status) {
            0 -> RaceStatus.notStarted()
            1 -> RaceStatus.live()
            else -> RaceStatus.ended()
        }
    }

    /**
     * Reverses calculateRaceStatus over the RaceStatus values; any value outside them shows a
     * dashed placeholder.
     */
    private fun getStatusText(status: Int): String = when (status) {
        RaceStatus.live() -> "直播中"
        RaceStatus.ended() -> "已结束"
        RaceStatus.notStarted() -> "未开始"
        else -> "----"
    }
}
