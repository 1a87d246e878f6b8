/*
 * Provides a fixed list of settings cells and binds each into an inflated grid-item view, showing
 * its name and icon; one listener field, read at click time, receives the clicked view and that
 * cell's item.
 */
package shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.BaseBindingAdapter
import app.ui.getVersionName
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.bean.UserSettingItemData

/**
 * The cells of the settings grid (self-built channels, mobile guide, network, version, about) and
 * the presenter that draws them; a click hands the cell's item to the listener.
 */
class UserSettingItemProvider : BaseBindingAdapter() {
    /**
     * Replaced on each setOnItemClickListener call; while it is null, clicks on cells do nothing.
     */
    private var listener: ((View, Any?) -> Unit)? = null

    fun setOnItemClickListener(listener: (View, Any?) -> Unit) {
        this.listener = listener
    }

    /**
     * Builds a new list on each call, and the version cell reads the version name at that moment,
     * so a version name of 2.3.1 shows as V2.3.1.
     */
    fun getItems(): List<UserSettingItemData> = listOf(
        UserSettingItemData(0, "我的自建", R.drawable.ic_user_setting_selfbuild),
        UserSettingItemData(2, "手机版", R.drawable.ic_user_setting_mobile_download),
        UserSettingItemData(3, "网络检测", R.drawable.ic_user_setting_network),
        UserSettingItemData(4, "V" + getVersionName(app.ui.AppContext.getContext()), R.drawable.ic_user_setting_upgrade),
        UserSettingItemData(5, "关于", R.drawable.ic_setting_about)
    )

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_user_setting_grid_item, parent, false))

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        // Any data other than a UserSettingItemData makes this cast throw.
        val item = data as UserSettingItemData
        val icon = viewHolder.view.findViewById<ImageView>(R.id.iv_icon)
        viewHolder.view.findViewById<TextView>(R.id.tv_name).text = item.name
        icon.setImageResource(item.icon)
        // The icon is selected exactly while the cell holds focus.
        viewHolder.view.setOnFocusChangeListener { _, hasFocus -> icon.isSelected = hasFocus }
        viewHolder.view.setOnClickListener { listener?.invoke(it, item) }
    }
}
