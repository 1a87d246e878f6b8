/*
 * Holds a playback speed option's position, name and speed as a SelectableItem, with mutable
 * selection and VIP flags exposed as public fields.
 */
package com.zensatro.livestream.iptv.common.model.bean

import app.ui.SelectableItem
import app.ui.SessionManager
import app.ui.getString2
import app.ui.pickObject
import com.zensatro.livestream.iptv.common.R

class VodSpeedItemBean(
    var position: Int,
    var name: String,
    var speed: Float,
    @JvmField var isSelected: Boolean = false,
    @JvmField var isVip: Boolean = false,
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
        // The label is worked out on every call: it picks between the fixed "VIP" text and the
        // login_get_vip string, depending on whether the current session reports a VIP user.
        val getVipText = getString2(R.string.login_get_vip)
        return pickObject(SessionManager.getInstance().isVipUser(), "VIP", getVipText)
    }

    override fun isVip(): Boolean {
        return isVip
    }
}
