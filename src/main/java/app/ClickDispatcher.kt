/*
 * Binds player menu items into vod_menu_item rows and restyles each row whenever its focus
 * changes; a click hands the row and its item to a listener set from outside.
 */
package app

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.BaseBindingAdapter
import com.zensatro.livestream.iptv.player.R
import com.zensatro.livestream.iptv.player.bean.VodMenuItemData

/**
 * Presenter of the player menu entries: icon and title follow focus and the selected flag, the
 * subtitle shows the current value; OK on an entry goes to the click handler.
 */
class ClickDispatcher : BaseBindingAdapter() {
    /**
     * Null until setOnItemClick is called, so clicks before that do nothing.
     */
    private var onItemClick: ((View, Any?) -> Unit)? = null

    fun setOnItemClick(listener: (View, Any?) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vod_menu_item, parent, false))
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        val item = data as VodMenuItemData
        val root = viewHolder.view
        val icon = root.findViewById<ImageView>(R.id.iv_icon)
        val title = root.findViewById<TextView>(R.id.tv_title)
        val subTitle = root.findViewById<TextView>(R.id.tv_sub_title)
        // The icon goes by focus first, then the selected flag, then normal; the subtitle takes
        // the highlight colour only while the item is highlighted and unfocused, else the title's
        // colour.
        fun refresh(focused: Boolean) {
            icon.setImageResource(
                when {
                    focused -> item.focusIcon
                    item.selected -> item.selectedIcon
                    else -> item.normalIcon
                }
            )
            title.text = if (item.selected) item.selectedTitle else item.title
            val color = if (focused) Color.parseColor("#FF1A1A1A") else Color.WHITE
            title.setTextColor(color)
            subTitle.setTextColor(if (item.highlightSubTitle && !focused) Color.parseColor("#FFFF9B66") else color)
        }
        subTitle.text = item.subTitle
        // Styles the row for the focus it has now, since a reused row may already hold focus.
        refresh(root.hasFocus())
        // Set again on every bind, so a reused row restyles against the item it was bound to last.
        root.setOnFocusChangeListener { _, hasFocus -> refresh(hasFocus) }
        root.setOnClickListener { onItemClick?.invoke(it, item) }
    }
}
