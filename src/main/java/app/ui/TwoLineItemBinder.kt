/*
 * Binds a UserSettingTwoLineItem to a settings row. onCreateViewHolder inflates the two-line
 * layout without attaching it to the parent. onBindViewHolder fills the row's icon, name and
 * second line, and sends clicks to the adapter's itemClickListener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.bean.UserSettingTwoLineItem

/** A settings row with a name and a status line (the user row, the version, auto-start). */
class TwoLineItemBinder : CardAdapterBase() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_user_setting_two_line_item, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        val bean = data as UserSettingTwoLineItem
        val view = viewHolder.view
        view.findViewById<ImageView>(R.id.icon_view).setImageDrawable(getDrawable(bean.icon))
        view.findViewById<TextView>(R.id.tv_name).text = bean.name
        view.findViewById<TextView>(R.id.tv_second_name).text = bean.secondName
        // The listener is set again on every bind, so a recycled row reports the bean it now
        // shows. When no itemClickListener is set, a click does nothing.
        view.setOnClickListener { itemClickListener?.invoke(it, bean) }
    }
}
