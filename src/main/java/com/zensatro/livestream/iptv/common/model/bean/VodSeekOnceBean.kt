/*
 * Holds a seek option's position, name and time as a SelectableItem. It never requires VIP and
 * gives an empty VIP label, and its selection state lives in the public isSelected field.
 */
package com.zensatro.livestream.iptv.common.model.bean

import app.ui.SelectableItem

class VodSeekOnceBean(
    var position: Int,
    var name: String,
    var time: Int,
    @JvmField var isSelected: Boolean = false,
) : SelectableItem {
    override fun isSelected(): Boolean {
        return isSelected
    }

    override fun getItemPosition(): Int {
        return position
    }

    override fun getItemName(): String {
        return name
    }

    override fun getVipLabel(): String? {
        return ""
    }

    override fun isVip(): Boolean {
        return false
    }
}
