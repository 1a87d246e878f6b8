/*
 * Row adapter in which each row is a horizontal TV grid of self-built channels. onCreateViewHolder
 * builds the grid, and the holder sets its alignment, spacing and overstep listener. Each bind
 * passes the row's source list to setChannels, which creates a fresh inner adapter and appends one
 * trailing empty item.
 */
package app.ui

import support.ScaleAdapter

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import com.dianshijia.tvrecyclerview.widget.OnOverstepBorderListener
import com.dianshijia.tvrecyclerview.widget.TvHorizontalGridView
import com.zensatro.livestream.iptv.common.event.GridViewEmptyType
import com.zensatro.livestream.iptv.personal.bean.SelfBuiltChannelData

class SelfBuiltChannelAdapter : CardAdapterBase() {
    /** Given to each row when it is built: told when focus would leave a row at its border. */
    var overstepListener: OnOverstepBorderListener? = null
    /**
     * Picks a presenter by item class. The outer itemClickListener is copied when the selector is
     * built, so a later change reaches only selectors built afterwards.
     */
    inner class ChannelPresenterSelector : MultiTypeAdapter() {
        init {
            register(GridViewEmptyType::class.java, EmptyBinder(20, 1))
            register(
                SelfBuiltChannelData.SelfBuiltChannelChildData::class.java,
                ChannelItemPresenter().apply { itemClickListener = this@SelfBuiltChannelAdapter.itemClickListener }
            )
        }
    }
    inner class ChannelListViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * The view must be a TvHorizontalGridView, or this cast throws; onCreateViewHolder always
         * supplies one.
         */
        val gridView: HorizontalGridView = view as TvHorizontalGridView
        var channelAdapter: ListAdapter? = null
        init {
            // Focused items align to the low edge plus a scaled offset, with scaled spacing
            // between items.
            gridView.windowAlignment = HorizontalGridView.WINDOW_ALIGN_LOW_EDGE
            gridView.windowAlignmentOffsetPercent = 0f
            gridView.windowAlignmentOffset = ScaleAdapter.getInstance().scale(50)
            gridView.itemAlignmentOffsetPercent = 0f
            gridView.horizontalSpacing = ScaleAdapter.getInstance().scale(20)
            (gridView as TvHorizontalGridView).setOverstepBorderListener(overstepListener)
        }
        fun setChannels(channels: List<SelfBuiltChannelData.SelfBuiltChannelChildData>?) {
            // With a null or empty list, the grid is left with no adapter.
            if (channels.isNullOrEmpty()) {
                channelAdapter = null
                gridView.adapter = null
                return
            }
            // A new adapter per bind discards the previous row's items; the wrapper lets the grid
            // take it as its adapter.
            channelAdapter = ListAdapter(ChannelPresenterSelector()).also { adapter ->
                gridView.adapter = RecyclerAdapterWrapper(adapter)
            }
            channelAdapter?.setItems(channels, null)

            // The trailing empty item follows the channels, so three channels give four items.
            channelAdapter?.add(GridViewEmptyType())

        }

    }
    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: Any?) {
        (viewHolder as ChannelListViewHolder).apply {
            setChannels((item as SelfBuiltChannelData).source)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup): ChannelListViewHolder {
        // Height 130 and left padding 50 are raw pixels, not passed through ScaleAdapter like the
        // holder's offsets.
        val viewHolder = TvHorizontalGridView(parent.context)
        viewHolder.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            130
        )
        viewHolder.setPadding(50, 0, 0, 0)
        return ChannelListViewHolder(viewHolder)
    }
    /**
     * Nothing is cleared on unbind; the grid keeps its adapter until the next bind replaces it.
     */
    override fun onUnbindViewHolder(viewHolder: BaseViewHolder) {

    }
}
