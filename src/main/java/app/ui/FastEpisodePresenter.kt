/*
 * Binds fast-episode range items and tracks one highlighted selection. The presenter keeps the
 * selected data item and its number view in shared fields. Focus changes, onEpisodeSelected and
 * onEnter move or clear that pair, turning the old view dim white and the new one orange.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.ViewUtils.setTextColorRes
import com.zensatro.livestream.iptv.common.scale.ScaleTextView
import com.zensatro.livestream.iptv.common.bean.VodFastEpisodeData
import com.zensatro.livestream.iptv.player.R
import com.zensatro.livestream.iptv.player.databinding.VodPresenterPlayFloatItemFastEpisodeBinding

class FastEpisodePresenter : VodCategoryBase() {
    /**
     * Shared by every holder this presenter binds, not stored per row.
     */
    private var selectedEpisode: VodFastEpisodeData? = null
    private var selectedTextView: ScaleTextView? = null

    override fun onCreateViewHolder(parent: ViewGroup): FastEpisodeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vod_presenter_play_float_item_fast_episode, parent, false)
        return FastEpisodeViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: BaseBindingAdapter.BaseViewHolder, item: Any?) {
        val data = item as VodFastEpisodeData
        with(viewHolder as FastEpisodeViewHolder) {
            binding.tvNum.text = data.startIndex.toString()
            // An item already flagged selected becomes the tracked selection, so a later focus
            // change can unflag it.
            if (data.isSelected) {
                selectedEpisode = data
                setTextColorRes(binding.tvNum, R.color.color_FF9B66)
                selectedTextView = binding.tvNum
            } else {
                setTextColorRes(binding.tvNum, R.color.white_60)
            }
            // Hides the leading line on position 0 and the trailing line on the last item.
            binding.startLine.setVisible(data.position != 0)
            binding.endLine.setVisible(!data.isLastOne)
            binding.focusView.setOnFocusChangeListener { view, b ->
                if(data != selectedEpisode){
                    focusCallback?.invoke(binding.tvNum, data, b)
                }
                if (b) {
                    selectedEpisode?.isSelected = false
                    selectedTextView?.run { setTextColorRes(this, R.color.white_60) }

                    selectedEpisode = data
                    selectedEpisode?.isSelected = true
                    selectedTextView = binding.tvNum
                    setTextColorRes(binding.tvNum, R.color.color_FF9B66)
                } else {
                    // On focus loss the color is chosen 100 ms later from the view's isSelected
                    // flag at that moment.
                    view.postDelayed({
                        if(view.isSelected){
                            setTextColorRes(binding.tvNum, R.color.color_FF9B66)
                        } else {
                            setTextColorRes(binding.tvNum, R.color.white_60)
                        }

                    }, 100)
                }
            }
        }
    }

    override fun onViewRecycled(viewHolder: BaseBindingAdapter.BaseViewHolder) {
    }

    /**
     * Clears the highlight, the selected flag and both references.
     */
    override fun onEnter() {
        selectedEpisode?.isSelected = false
        selectedTextView?.run { setTextColorRes(this, R.color.white_60) }
        selectedEpisode = null
        selectedTextView = null
    }

    override fun onEpisodeSelected(data: VodFastEpisodeData, view: View?) {
        selectedEpisode = data
        selectedEpisode?.isSelected = true
        // If view is null or has no tv_num child, the method returns with data flagged but
        // selectedTextView unchanged.
        selectedTextView = view?.findViewById(R.id.tv_num) ?: return
        setTextColorRes(selectedTextView, R.color.color_FF9B66)
    }

    inner class FastEpisodeViewHolder(view: View) : BaseBindingAdapter.BaseViewHolder(view) {
        /**
         * The binding is created from the holder's view on first access.
         */
        val binding by LazyViewBinding { holder: BaseBindingAdapter.BaseViewHolder ->
            VodPresenterPlayFloatItemFastEpisodeBinding.bind(holder.view)
        }
    }
}
