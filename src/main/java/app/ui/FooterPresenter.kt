/*
 * Inflates the shared text-row layout and fills it with the footer string; unlike FindPresenter it
 * sets no focus, click or key handling.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zensatro.livestream.iptv.R

/** The end-of-list line. */
class FooterPresenter : BaseBindingAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vod_row_text, parent, false))

    override fun onBindViewHolder(viewHolder: BaseViewHolder, data: Any?) {
        (viewHolder.view as TextView).setText(R.string.vod_home_footer)
    }
}
