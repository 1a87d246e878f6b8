/*
 * Maps four sport-tab bean classes to presenters, so a mixed list renders as banner, title,
 * match-row and bottom items. The banner's sport-type grid and each match-row grid report border
 * overruns. For some directions the handler turns the direction number into a D-pad key code and
 * passes the grid and that code to bannerKeys or rowKeys. Each bind gives the inner grid a fresh
 * adapter over the bean's list.
 */
package app.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dianshijia.tvrecyclerview.widget.TvHorizontalGridView
import com.zensatro.livestream.iptv.sport.R
import com.zensatro.livestream.iptv.sport.bean.SportHomeBottomBean
import com.zensatro.livestream.iptv.sport.bean.SportHomeHotBean
import com.zensatro.livestream.iptv.sport.bean.SportHomeRaceBean
import com.zensatro.livestream.iptv.sport.bean.SportHomeTitleBean

/**
 * The rows of the sport tab: the banner match with the sport types, section titles, match rows
 * and the closing row. Keys that would leave the sport-type row go to [bannerKeys], those that
 * would leave a match row to [rowKeys] (view, key code).
 */
class FocusHandler(
    private val bannerKeys: (View, Int) -> Unit,
    private val rowKeys: (View, Int) -> Unit,
) : MultiTypeAdapter() {

    init {
        register(SportHomeRaceBean::class.java, BannerPresenter())
        register(SportHomeTitleBean::class.java, TitlePresenter())
        register(SportHomeHotBean::class.java, RowPresenter())
        register(SportHomeBottomBean::class.java, BottomPresenter())
    }

    /**
     * attachToRoot is false so the layout gets the parent's layout params while the list attaches
     * the view itself.
     */
    private fun inflate(parent: ViewGroup, layout: Int): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, false)

    inner class BannerPresenter : BaseBindingAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
            val view = inflate(parent, R.layout.layout_sport_home_banner)
            val grid = view.findViewById<TvHorizontalGridView>(R.id.grid_classify)
            grid.setOverstepBorderListener { v, _, direction ->
                when (direction) {
                    // Direction 0 is passed on as LEFT and 1 as UP, both returning true; 3 is
                    // passed on as DOWN but returns false; any other direction is not passed on
                    // and returns true.
                    0 -> bannerKeys(v, KeyEvent.KEYCODE_DPAD_LEFT).let { true }
                    1 -> bannerKeys(v, KeyEvent.KEYCODE_DPAD_UP).let { true }
                    3 -> bannerKeys(v, KeyEvent.KEYCODE_DPAD_DOWN).let { false }
                    else -> true
                }
            }
            return BaseViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
            val race = data as SportHomeRaceBean
            viewHolder.view.findViewById<TextView>(R.id.tv_banner_title).text = race.title
            // Empty parts are dropped before joining: with projectName "A" and startTime "B" the
            // line reads "A  B", and with an empty startTime just "A".
            viewHolder.view.findViewById<TextView>(R.id.tv_banner_info).text =
                listOf(race.projectName, race.startTime).filter { it.isNotEmpty() }.joinToString("  ")
            // A new adapter per bind makes a recycled banner show this race's sport types; a null
            // list leaves the grid empty.
            val adapter = ListAdapter(SportClassifyAdapter())
            adapter.setItems(race.sportClassifyInfo ?: emptyList<Any>(), null)
            viewHolder.view.findViewById<TvHorizontalGridView>(R.id.grid_classify).adapter = RecyclerAdapterWrapper(adapter)
        }
    }

    inner class TitlePresenter : BaseBindingAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder =
            BaseViewHolder(inflate(parent, R.layout.layout_sport_home_title))

        override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
            (viewHolder.view as TextView).text = (data as SportHomeTitleBean).title
        }
    }

    inner class RowPresenter : BaseBindingAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
            // The row layout's root must itself be a TvHorizontalGridView, or this cast throws.
            val grid = inflate(parent, R.layout.layout_sport_home_row) as TvHorizontalGridView
            grid.setOverstepBorderListener { v, _, direction ->
                when (direction) {
                    // Only LEFT and UP reach rowKeys, LEFT returning true and UP false; direction
                    // 2 returns true without a call, and the rest return false.
                    0 -> rowKeys(v, KeyEvent.KEYCODE_DPAD_LEFT).let { true }
                    1 -> rowKeys(v, KeyEvent.KEYCODE_DPAD_UP).let { false }
                    2 -> true
                    else -> false
                }
            }
            return BaseViewHolder(grid)
        }

        override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
            val adapter = ListAdapter(SportHomeRaceAdapter())
            adapter.setItems((data as SportHomeHotBean).matchItemList ?: emptyList<Any>(), null)
            (viewHolder.view as TvHorizontalGridView).adapter = RecyclerAdapterWrapper(adapter)
        }
    }

    inner class BottomPresenter : BaseBindingAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder =
            BaseViewHolder(inflate(parent, R.layout.layout_sport_home_bottom))

        /**
         * The bottom row shows its layout as inflated; there is no data to bind.
         */
        override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {}
    }
}
