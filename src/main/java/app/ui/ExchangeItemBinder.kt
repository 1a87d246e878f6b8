/*
 * Binds a UserSettingExchangeItem into the inflated row: its icon through getDrawable, its name,
 * and its points with a label after the number. A click passes the view and item to the
 * itemClickListener from CardAdapterBase, which is read when the click happens.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.bean.UserSettingExchangeItem

/** The points-exchange row: its name and the user's points. */
class ExchangeItemBinder : CardAdapterBase() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_user_setting_exchange_item, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        val bean = data as UserSettingExchangeItem
        val view = viewHolder.view
        view.findViewById<ImageView>(R.id.icon_view).setImageDrawable(getDrawable(bean.icon))
        view.findViewById<TextView>(R.id.tv_name).text = bean.name
        // The label is fixed text, not a string resource.
        view.findViewById<TextView>(R.id.tv_jf_num).text = "${bean.jfNum}积分"
        view.setOnClickListener { itemClickListener?.invoke(it, bean) }
    }
}
