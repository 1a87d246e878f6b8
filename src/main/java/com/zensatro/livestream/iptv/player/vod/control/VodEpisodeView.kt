/*
 * Turns a flat episode list into two rows. setEpisodeData builds one cell per episode and one
 * range cell per block of RANGE, and feeds both ListAdapters. A range click moves the episode
 * row's selection, and an episode click goes through onEpisodeClick, which maps the cell's
 * position back to the episode. The host sets the click listener, control wrapper and border
 * callbacks, and calls setExpanded or restoreFocus to show the rows and focus the episode that
 * currentIndex finds.
 */
package com.zensatro.livestream.iptv.player.vod.control

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import app.ui.EpisodeClassifyPresenter
import app.ui.FastEpisodePresenter
import app.ui.ListAdapter
import app.ui.RecyclerAdapterWrapper
import app.ui.setVisible
import com.jx.global.engine.player.control.ControlWrapper
import com.zensatro.livestream.iptv.common.bean.VodFastEpisodeData
import com.zensatro.livestream.iptv.common.bean.VodInfoData
import com.zensatro.livestream.iptv.player.R

/**
 * Episode picker of the player: a row of episode ranges (EpisodeClassifyPresenter, shown when
 * there are more than [RANGE] episodes) over a row of episodes (FastEpisodePresenter). OK on an
 * episode reports it to the episode click listener, or to the controller as event 1482 with its
 * number. Up from the top row and down from the bottom row go to the border callbacks.
 */
class VodEpisodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val classifyGrid: HorizontalGridView
    private val episodeGrid: HorizontalGridView
    private val classifyPresenter = EpisodeClassifyPresenter()
    private val episodePresenter = FastEpisodePresenter()
    private val classifyAdapter = ListAdapter(classifyPresenter)
    private val episodeAdapter = ListAdapter(episodePresenter)

    private var episodes: List<VodInfoData.VideoEpisode> = emptyList()
    /**
     * Episode number (eporder) of the playing episode, not a list index; currentIndex maps it to a
     * position.
     */
    private var currentEpisode = 1
    private var controlWrapper: ControlWrapper? = null
    private var episodeClickListener: ((View, Any?) -> Unit)? = null
    private var topBorderCallback: (() -> Unit)? = null
    private var bottomBorderCallback: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.vod_episode_view, this, true)
        titleView = findViewById(R.id.tv_episode_title)
        classifyGrid = findViewById(R.id.rv_episode_classify)
        episodeGrid = findViewById(R.id.rv_episode)
        classifyGrid.adapter = RecyclerAdapterWrapper(classifyAdapter)
        // Each bind hooks the cell's focus_view to the click handler with that cell's own data, so
        // a recycled holder is rewired every time.
        episodeGrid.adapter = object : RecyclerAdapterWrapper(episodeAdapter) {
            override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                super.onBind(viewHolder)
                val data = viewHolder.item as VodFastEpisodeData
                viewHolder.itemView.findViewById<View>(R.id.focus_view).setOnClickListener {
                    onEpisodeClick(it, data)
                }
            }
        }
        // A range click selects its first episode: the range 21 to 40 sets position 20, which is
        // the 21st cell.
        classifyPresenter.itemClickListener = { _, item ->
            val range = item as VodFastEpisodeData
            episodeGrid.selectedPosition = range.startIndex - 1
        }
    }

    fun setChname(chname: String?) {
        titleView.text = context.getString(R.string.vod_menu_episode)
    }

    fun setControlWrapper(wrapper: ControlWrapper?) {
        controlWrapper = wrapper
    }

    fun setEpisodeClickListener(listener: (View, Any?) -> Unit) {
        episodeClickListener = listener
    }

    fun setTopBorderCallback(callback: () -> Unit) {
        topBorderCallback = callback
    }

    fun setBottomBorderCallback(callback: () -> Unit) {
        bottomBorderCallback = callback
    }

    /** Lists the episodes, the one numbered current marked. */
    fun setEpisodeData(current: Int, list: List<VodInfoData.VideoEpisode>?) {
        episodes = list ?: emptyList()
        currentEpisode = current
        // Each episode cell uses its eporder as both start and end and its list index as position,
        // and it is selected when its eporder equals current.
        val cells = episodes.mapIndexed { index, episode ->
            cell(episode.eporder, episode.eporder, index, index == episodes.size - 1, episode.eporder == current)
        }
        episodeAdapter.setItems(cells, null)
        val ranges = ArrayList<VodFastEpisodeData>()
        // Ranges count list positions from 1. With 45 episodes they are 1-20, 21-40 and 41-45 at
        // positions 0 to 2, and the range whose span contains current is selected. An empty list
        // gives no ranges.
        var start = 1
        while (start <= episodes.size) {
            val end = minOf(start + RANGE - 1, episodes.size)
            ranges.add(cell(start, end, ranges.size, end == episodes.size, current in start..end))
            start = end + 1
        }
        classifyAdapter.setItems(ranges, null)
        // The range row appears only above RANGE episodes, that is, from 21 on.
        classifyGrid.setVisible(episodes.size > RANGE)
        episodeGrid.selectedPosition = currentIndex()
    }

    private fun cell(start: Int, end: Int, position: Int, last: Boolean, selected: Boolean) =
        VodFastEpisodeData().apply {
            startIndex = start
            endIndex = end
            this.position = position
            isLastOne = last
            isSelected = selected
        }

    /**
     * Position of the episode whose eporder matches currentEpisode, or 0 when none does or the
     * list is empty.
     */
    private fun currentIndex(): Int = episodes.indexOfFirst { it.eporder == currentEpisode }.coerceAtLeast(0)

    /** Expanded: the rows show and the current episode takes focus; collapsed: they hide. */
    fun setExpanded(expanded: Boolean, direction: Int) {
        episodeGrid.setVisible(expanded)
        classifyGrid.setVisible(expanded && episodes.size > RANGE)
        if (expanded) restoreFocus(true, direction)
    }

    /** Focuses the current episode. */
    fun restoreFocus(focus: Boolean, direction: Int) {
        // The selection is reset to the current episode before focus is requested, so focus lands
        // on it.
        if (!focus) return
        episodeGrid.selectedPosition = currentIndex()
        episodeGrid.requestFocus()
    }

    private fun onEpisodeClick(view: View, data: VodFastEpisodeData) {
        // A position with no matching episode is dropped; a set click listener takes precedence
        // over sending 1482 to the control wrapper.
        val episode = episodes.getOrNull(data.position) ?: return
        val listener = episodeClickListener
        if (listener != null) {
            listener(view, episode)
        } else {
            controlWrapper?.onChildClick(1482, episode.eporder)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            // The top row is the range row when it is visible, else the episode row; UP from the
            // episode row under a visible range row is left to normal focus search, and keys are
            // consumed only when the matching callback is set.
            val top = if (classifyGrid.visibility == VISIBLE) classifyGrid else episodeGrid
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && top.hasFocus() && topBorderCallback != null) {
                topBorderCallback?.invoke()
                return true
            }
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && episodeGrid.hasFocus() && bottomBorderCallback != null) {
                bottomBorderCallback?.invoke()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        /**
         * Episodes per range cell, and the count above which the range row is shown.
         */
        private const val RANGE = 20
    }
}
