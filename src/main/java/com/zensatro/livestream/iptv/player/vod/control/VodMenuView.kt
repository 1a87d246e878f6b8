/*
 * Shows the VOD player's row of control menu entries as a horizontal TV grid. setMenuData rebuilds
 * a fixed list of four entries from the current video state and the given VodInfoData, then hands
 * that list to the list adapter. A click on any entry goes through the click dispatcher to the
 * ControlWrapper, so clicks do nothing until controlWrapper is set, which VodSeekControlView does
 * in attach.
 */
package com.zensatro.livestream.iptv.player.vod.control

import android.content.Context
import android.util.AttributeSet
import com.dianshijia.tvrecyclerview.widget.TvHorizontalGridView
import com.jx.global.engine.player.control.ControlWrapper
import com.zensatro.livestream.iptv.common.bean.VodInfoData
import com.zensatro.livestream.iptv.player.R
import com.zensatro.livestream.iptv.player.bean.VodMenuItemData
import app.ClickDispatcher
import support.ScaleAdapter
import app.ui.ListAdapter
import shared.VodPlayState
import app.ui.RecyclerAdapterWrapper
import app.ui.getString2

class VodMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TvHorizontalGridView(context, attrs, defStyleAttr) {
    /**
     * The same list is reused on every call: fillMenuItems clears and refills it, and this
     * instance is what the adapter receives.
     */
    private val menuItems = arrayListOf<VodMenuItemData>()
    private val clickDispatcher = ClickDispatcher()
    /**
     * Kept unwrapped so setMenuData can call setItems on it, while the grid itself gets it wrapped
     * in RecyclerAdapterWrapper.
     */
    private var adapter: ListAdapter? = null
    var controlWrapper: ControlWrapper? = null

    companion object {
    }

    init {
        setHorizontalSpacing(ScaleAdapter.instance().scale(50))
        val listAdapter = ListAdapter(clickDispatcher)
        adapter = listAdapter
        setAdapter(RecyclerAdapterWrapper(listAdapter))
        // Each clicked item is cast to VodMenuItemData, and its click event and auto-hide flag go
        // to onChildClick; with no controlWrapper the click is ignored.
        clickDispatcher.setOnItemClick { _, t -> 
            val data = t as VodMenuItemData
            controlWrapper?.onChildClick(data.clickEvent, null, data.autoHideControl)
        }
    }

    /**
     * Entries are rebuilt before being pushed, so the adapter always gets the four freshly built
     * items.
     */
    fun setMenuData(data: VodInfoData) {
        fillMenuItems(data)
        adapter?.setItems(menuItems, null)
    }

    private fun fillMenuItems(data: VodInfoData) {
        menuItems.clear()
        val defaultLineTitle = getString2(R.string.vod_menu_line)
        // This is the line entry's subtitle: the current video's name when there is a current
        // video with a name, otherwise the switch-line text.
        var lineTitle = getString2(R.string.switch_line)
        val videos = VodPlayState.getCurrentVideo()
        if (videos?.name != null) {
            lineTitle = videos!!.name ?: ""
        }
        menuItems.add(
            VodMenuItemData(
                0,
                R.drawable.ic_vod_play_control_line_focus,
                R.drawable.ic_vod_play_control_line,
                R.drawable.ic_vod_play_control_line,
                defaultLineTitle,
                defaultLineTitle,
                lineTitle,
                false,
                true,
                1486
            )
        )
        menuItems.add(
            VodMenuItemData(
                1,
                R.drawable.ic_vod_play_control_speed_focus,
                R.drawable.ic_vod_play_control_speed,
                R.drawable.ic_vod_play_control_speed,
                getString2(R.string.vod_menu_speed),
                "",
                VodPlayState.currentSpeed(),
                false,
                false,
                1479
            )
        )
        // Only this entry reads from data, through isFavorite, and it takes one argument more than
        // the other three.
        menuItems.add(
            VodMenuItemData(
                2,
                R.drawable.ic_vod_play_control_collect_focus,
                R.drawable.ic_vod_play_control_collect, R.drawable.ic_vod_play_control_collect_selected,
                getString2(R.string.collection),
                getString2(R.string.collected),
                "",
                data.isFavorite,
                false,
                1484,
                false
            )
        )
        menuItems.add(
            VodMenuItemData(
                3,
                R.drawable.ic_vod_play_control_feedback_focus,
                R.drawable.ic_vod_play_control_feedback, R.drawable.ic_vod_play_control_feedback,
                getString2(R.string.feedback),
                "",
                "",
                false,
                false,
                1485
            )
        )


    }

}
