/*
 * Binds episode-range items to text views and tracks one selected range together with the view
 * that shows it. Colours follow three states: a focus colour while focused, a highlight colour for
 * the selected item, and a normal colour otherwise. Selection changes in three ways: a click on a
 * range, onEpisodeSelected from outside, or binding an item whose isSelected flag is already true.
 * onEnter clears the selection.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.ViewUtils.setTextColorRes
import com.zensatro.livestream.iptv.common.scale.ScaleTextView
import com.zensatro.livestream.iptv.common.bean.VodFastEpisodeData
import com.zensatro.livestream.iptv.player.R

class EpisodeClassifyPresenter : VodCategoryBase() {

    inner class EpisodeViewHolder(view: View) : BaseBindingAdapter.BaseViewHolder(view)

    /**
     * The selection is set on click, by onEpisodeSelected, or when a flagged item is bound;
     * onEnter clears it.
     */
    private var selectedEpisode: VodFastEpisodeData? = null
    private var selectedView: ScaleTextView? = null

    override fun onBindViewHolder(holder: BaseBindingAdapter.BaseViewHolder, value: Any?) {
        val tv = (holder as EpisodeViewHolder).itemView as ScaleTextView
        val item = value as VodFastEpisodeData

        // For example, startIndex 1 and endIndex 30 shows "1 - 30".
        tv.text = "${item.startIndex} - ${item.endIndex}"
        // Binding restores the selection from the item's own flag, so that flag carries the
        // selection across rebinds.
        if (item.isSelected) {
            selectedEpisode = item
            selectedView = tv
            setTextColorRes(tv, R.color.color_FF9B66)
        } else {
            setTextColorRes(tv, R.color.white_80)
        }

        // The listeners are replaced on every bind so they capture the item that is bound now.
        tv.setOnFocusChangeListener { v, hasFocus ->
            styleFocusChange(tv, item, v, hasFocus)
        }
        tv.setOnClickListener { v ->
            onEpisodeClick(item, tv, v)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): EpisodeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.vod_presenter_play_control_item_episode_classify,
            parent,
            false
        )
        return EpisodeViewHolder(view)
    }

    override fun onUnbindViewHolder(holder: BaseBindingAdapter.BaseViewHolder) {}

    /**
     * 更新焦点时 颜色的变换
     */
    private fun styleFocusChange(view: ScaleTextView, item: VodFastEpisodeData, v: View, hasFocus: Boolean) {
        // On losing focus, the colour is chosen from the item's isSelected flag at that moment,
        // not from the flag's value at bind time.
        if (hasFocus) {
            setTextColorRes(view, R.color.color_1a1a1a)
        } else {
            setTextColorRes(view, if (item.isSelected) R.color.color_FF9B66 else R.color.white_80)
        }
    }

    private fun onEpisodeClick(item: VodFastEpisodeData, view: ScaleTextView, v: View) {
        // Clicking a range equal to the current selection does nothing and does not notify the
        // listener.
        if (item == selectedEpisode) return
        // The previous selection loses its colour and flag before the listener runs.
        selectedView?.let { setTextColorRes(it, R.color.white_80) }
        selectedEpisode?.isSelected = false

        // The listener runs before the new flag is set, so item.isSelected is still false during
        // the callback.
        itemClickListener?.invoke(view, item)
        selectedEpisode = item
        item.isSelected = true
        selectedView = view

        val selected = selectedView
        // A focused view keeps the focus colour; the highlight colour appears later through
        // styleFocusChange when focus leaves.
        if (view.isFocused) setTextColorRes(view, R.color.color_1a1a1a)
        else selected?.let { setTextColorRes(it, R.color.color_FF9B66) }
    }

    /**
     * Clears the flag, the colour and both references.
     */
    override fun onEnter() {
        selectedEpisode?.isSelected = false
        selectedView?.let { setTextColorRes(it, R.color.white_80) }
        selectedEpisode = null
        selectedView = null
    }

    override fun onEpisodeSelected(data: VodFastEpisodeData, view: View?) {
        selectedEpisode = data
        data.isSelected = true
        // If view is null or not a ScaleTextView, the data is still flagged, but selectedView
        // keeps its old value and no colour changes.
        val tv = view as? ScaleTextView ?: return
        selectedView = tv
        val selected = selectedView
        if (tv.isFocused) setTextColorRes(tv, R.color.color_1a1a1a)
        else selected?.let { setTextColorRes(it, R.color.color_FF9B66) }
    }
}
