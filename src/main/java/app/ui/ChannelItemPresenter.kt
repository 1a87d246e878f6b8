package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.bean.SelfBuiltChannelData

/**
 * A card of a self-built channel (or of its group's header): the name, dimmed while hidden; the
 * card's tag is its item, OK reports it to [itemClickListener].
 */
class ChannelItemPresenter : CardAdapterBase() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.per_item_self_build_channel, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        val item = data as SelfBuiltChannelData.SelfBuiltChannelChildData
        val view = viewHolder.view as TextView
        view.text = item.name
        view.alpha = if (item.alive) 1f else 0.4f
        view.tag = item
        view.setOnClickListener { itemClickListener?.invoke(it, item) }
    }
}
