/*
 * Binds UserSettingOnlyLineItem rows into inflated setting-item layouts for a card list.
 * onCreateViewHolder inflates the layout into a holder whose binding is created lazily from its
 * view. onBindViewHolder fills in the label and icon and attaches focus and click listeners. A
 * focus change copies the selected state onto the icon, its background and the row root, and a
 * click passes the view and the item to itemClickListener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty as LazyBindingProperty
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.bean.UserSettingOnlyLineItem
import com.zensatro.livestream.iptv.user.databinding.LayoutUserSettingItemBinding

/**
 * 用户设置界面适配器
 */
class UserSettingAdapter : CardAdapterBase() {

    inner class UserSettingViewHolder(view: View) : BaseViewHolder(view) {
        val binding by LazyBindingProperty { holder: BaseViewHolder ->
            LayoutUserSettingItemBinding.bind(holder.view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): UserSettingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_user_setting_item,
            parent,
            false
        )
        return UserSettingViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        // Both casts throw ClassCastException if the list holds a different holder or item type.
        val holder = viewHolder as UserSettingViewHolder
        val bean = data as UserSettingOnlyLineItem
        holder.binding.tvSetting.text = bean.name
        holder.binding.tvSetting.icon = getDrawable(bean.icon)
        // Listeners are set again on every bind, replacing the ones set for the holder's previous
        // item.
        holder.binding.tvSetting.setOnFocusChangeListener { v, hasFocus ->
            onItemFocusChanged(holder, v, hasFocus)
        }
        holder.binding.tvSetting.setOnClickListener {
            onItemClicked(bean, it)
        }
    }

    override fun onUnbindViewHolder(viewHolder: BaseViewHolder) {
    }

    /**
     * 列表项焦点变化时，同步各视图的选中状态
     */
    private fun onItemFocusChanged(holder: UserSettingViewHolder, view: View, hasFocus: Boolean) {
        holder.binding.iconView.isSelected = hasFocus
        if (hasFocus) {
            holder.binding.iconBg.isSelected = true
            holder.binding.root.isSelected = true
        } else {
            holder.binding.iconBg.isSelected = false
            holder.binding.root.isSelected = false
        }
    }

    /**
     * 点击时将列表项数据回调给外部
     */
    private fun onItemClicked(bean: UserSettingOnlyLineItem, view: View) {
        this.itemClickListener?.invoke(view, bean)
    }
}
