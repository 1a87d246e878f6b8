/*
 * Binds a group title to its row: onCreateViewHolder inflates vod_row_title without attaching it
 * to the parent, and onBindViewHolder casts the root view to TextView and the item to TitleType to
 * show its title.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zensatro.livestream.iptv.R
import com.zensatro.livestream.iptv.common.event.TitleType

/** A group's title above its row. */
class TitlePresenter : BaseBindingAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vod_row_title, parent, false))

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        (viewHolder.view as TextView).text = (data as TitleType).title
    }
}
