/*
 * Builds the four buttons of the on-demand playback menu (line, speed, favourite, feedback) from
 * the current playback state. createVodMenuList stores the result in list and also returns it.
 * Each button keeps its icons, its names and whether it starts selected.
 */
package com.zensatro.livestream.iptv.vod.event

import com.zensatro.livestream.iptv.common.bean.VodInfoData
import com.zensatro.livestream.iptv.common.model.bean.VodSpeedItemBean
import com.zensatro.livestream.iptv.vod.R

class VodMenuBtnType {

    /**
     * These are the type ids stored in VodMenuBtnData.type.
     */
    companion object {

        const val MENU_TYPE_LINE = 0

        const val MENU_TYPE_SPEED = 1

        const val MENU_TYPE_COLLECT = 2

        const val MENU_TYPE_FEEDBACK = 3

    }

    /**
     * Only createVodMenuList sets this, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var list: List<VodMenuBtnData>

    /**
     * The icons are drawable resource ids. selectedName and selectedAttrName stay empty for
     * buttons with no selected text or attribute.
     */
    data class VodMenuBtnData(
        val type: Int,
        val focusIcon: Int,                      // 焦点时图标
        val normalIcon: Int,                     // 正常时图标
        val selectedIcon: Int,                   // 选中时图标
        val normalName: String,                  // 正常时名字
        val selectedName: String = "",                  // 选中时名字
        val selectedAttrName: String = "",              // 选中后属性名字
        var isSelected: Boolean = false,                // 是否选中
    )

    /**
     * Any argument may be null. The line button then shows its fallback attribute text, speed
     * shows 1X, and collect starts unselected.
     */
    fun createVodMenuList(videos: VodInfoData.Videos?, vodSpeedItemBean: VodSpeedItemBean?, vodInfo: VodInfoData?): List<VodMenuBtnData> {
        // The buttons follow the MENU_TYPE values 0 to 3, so each button's index in the list
        // equals its type.
        list = listOf(
            VodMenuBtnData(
                MENU_TYPE_LINE,
                R.drawable.ic_vod_play_control_line_focus,
                R.drawable.ic_vod_play_control_line,
                R.drawable.ic_vod_play_control_line,
                "线路", "线路", videos?.name ?: "切换线路"
            ),
            VodMenuBtnData(
                MENU_TYPE_SPEED,
                R.drawable.ic_vod_play_control_speed_focus,
                R.drawable.ic_vod_play_control_speed,
                R.drawable.ic_vod_play_control_speed,
                "倍速", selectedAttrName = vodSpeedItemBean?.name ?: "1X"
            ),
            VodMenuBtnData(
                MENU_TYPE_COLLECT,
                R.drawable.ic_vod_play_control_collect_focus,
                R.drawable.ic_vod_play_control_collect,
                R.drawable.ic_vod_play_control_collect_selected,
                "收藏", "已收藏", isSelected = vodInfo?.isFavorite ?: false
            ),
            VodMenuBtnData(
                MENU_TYPE_FEEDBACK,
                R.drawable.ic_vod_play_control_feedback_focus,
                R.drawable.ic_vod_play_control_feedback,
                R.drawable.ic_vod_play_control_feedback,
                "反馈"
            )
        )
        return list
    }
}
