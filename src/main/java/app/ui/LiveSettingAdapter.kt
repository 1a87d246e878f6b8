/*
 * Adapter that renders setting rows. Each bound item sets its more arrow, an optional attribute
 * label, and a name and icon pair chosen by selection state, while clicks hand the row and its
 * item to itemClickListener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zensatro.livestream.iptv.live.R
import com.zensatro.livestream.iptv.live.bean.LiveSettingItemBean
import com.zensatro.livestream.iptv.live.databinding.LiveSettingControlItemBinding

class LiveSettingAdapter : CardAdapterBase() {

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {

        // Both casts throw ClassCastException for another type, so only holders from
        // onCreateViewHolder and LiveSettingItemBean data may reach here.
        viewHolder as LiveSettingViewHolder
        val itemBean = data as LiveSettingItemBean
        viewHolder.binding.ivMore.setVisible(itemBean.hasMore)
        // An empty attribute name hides the label instead of showing blank text; both branches set
        // visibility because holders are reused.
        if (itemBean.attrName.isEmpty()) {
            viewHolder.binding.tvAttrName.setVisible(false)
        } else {
            viewHolder.binding.tvAttrName.setVisible(true)
            viewHolder.binding.tvAttrName.text = itemBean.attrName
        }
        // Selected items show selectedName and selectedIcon, others name and normalIcon.
        if (itemBean.isSelected) {
            viewHolder.binding.tvName.text = itemBean.selectedName
            viewHolder.binding.ivIcon.setImageResource(itemBean.selectedIcon)
        } else {
            viewHolder.binding.tvName.text = itemBean.name
            viewHolder.binding.ivIcon.setImageResource(itemBean.normalIcon)
        }

        // The listener is replaced on every bind, so it always carries the item currently shown.
        viewHolder.binding.root.setOnClickListener {
            itemClickListener?.invoke(viewHolder.binding.root, itemBean)
        }
    }

    override fun onViewRecycled(viewHolder: BaseViewHolder) {

    }

    override fun onCreateViewHolder(parent: ViewGroup): LiveSettingViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.live_setting_control_item, parent, false)
        return LiveSettingViewHolder(itemView)
    }

    inner class LiveSettingViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The binding is created on first access from the holder's item view.
         */
        val binding by LazyViewBinding { LiveSettingControlItemBinding.bind(it.itemView) }
    }
}
