/*
 * Shows one sport type's competitions in a horizontal row and, for the selected one, its matches
 * grouped by day in a vertical grid. initView wires the match list's key handling and the
 * competition selection listener. initData then loads the competitions, marks the first as
 * selected and loads its matches. loadMatches cancels any running load, fetches the days that have
 * matches, then fetches each day in turn. It builds rows as a title followed by a match-list entry
 * per non-empty day. The last load to finish without cancellation sets the grid and the empty
 * text.
 */
package com.zensatro.livestream.iptv.sport.project

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ui.ApiServiceProvider
import app.ui.FocusHandler
import app.ui.ListAdapter
import app.ui.LogUtil
import app.ui.RecyclerAdapterWrapper
import app.ui.SportRaceFilterAdapter
import app.ui.setVisible
import com.dianshijia.tvrecyclerview.widget.TvHorizontalGridView
import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.sport.R
import com.zensatro.livestream.iptv.sport.bean.SportHomeHotBean
import com.zensatro.livestream.iptv.sport.bean.SportHomeTitleBean
import com.zensatro.livestream.iptv.sport.bean.SportRaceFilterClassifyBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A sport type's page: its competitions in a row; the focused one lists its matches by day (a
 * title per day with that day's matches under it).
 */
class SportProjectActivity : BaseKtActivity(R.layout.activity_sport_project) {
    private lateinit var competitionGrid: TvHorizontalGridView
    private lateinit var matchGrid: TvVerticalGridView
    private lateinit var emptyText: TextView
    /**
     * Created with the activity so initView can register its listener before initData wraps it in
     * a ListAdapter.
     */
    private val competitionAdapter = SportRaceFilterAdapter()
    private var matchAdapter: ListAdapter? = null
    /**
     * The running match load, so a new selection can cancel it and an older request cannot
     * overwrite newer rows.
     */
    private var loadJob: Job? = null

    private val projectId: String get() = intent.getStringExtra(KEY_PROJECT_ID) ?: ""

    override fun initView() {
        competitionGrid = findViewById(R.id.grid_competition)
        matchGrid = findViewById(R.id.grid_match)
        emptyText = findViewById(R.id.tv_empty)
        // Rows alternate title and matches, so position 0 is the first day's title and position 1
        // its matches. UP there moves focus back to the competition row. UP at position 3 is left
        // to the grid.
        val upToCompetitions: (View, Int) -> Unit = { _, keyCode ->
            if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP && matchGrid.selectedPosition <= 1) competitionGrid.requestFocus()
        }
        matchAdapter = ListAdapter(FocusHandler(upToCompetitions, upToCompetitions))
        matchGrid.adapter = RecyclerAdapterWrapper(matchAdapter)
        // Each competition selection starts a fresh match load.
        competitionAdapter.setSelectionListener { info, _ -> loadMatches(info) }
    }

    override fun initData() {
        lifecycleScope.launch {
            try {
                val response = ApiServiceProvider.getSportApi().getCompetitionFilter(projectId)
                val list = response.data?.competitionList.orEmpty()
                // Marked before the adapter gets the list so the first competition is drawn
                // selected. An empty list skips this, and no match load runs.
                list.firstOrNull()?.isSelected = true
                val adapter = ListAdapter(competitionAdapter)
                adapter.setItems(list, null)
                competitionGrid.adapter = RecyclerAdapterWrapper(adapter)
                // The first competition's matches are requested directly rather than through the
                // selection listener.
                list.firstOrNull()?.let { loadMatches(it) }
                competitionGrid.requestFocus()
            } catch (e: Exception) {
                LogUtil.log("competitions failed $e")
            }
        }
    }

    /** Lists the competition's matches, one title and row per day that has any. */
    private fun loadMatches(info: SportRaceFilterClassifyBean.SportRaceFilterInfo) {
        // Cancels the previous load. Its CancellationException is an Exception, so it reaches that
        // load's catch, is logged there and leaves the grid alone.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            try {
                val api = ApiServiceProvider.getSportApi()
                val dates = api.getEffectiveDates(projectId, info.id, "1").data?.dateList.orEmpty()
                val rows = ArrayList<Any>()
                // One request per day, run in sequence, so N days cost N + 1 calls. With days d1,
                // d2 and d3, where d2 has no matches, the rows become title d1, matches d1, title
                // d3, matches d3.
                for (date in dates) {
                    val matches = api.getMatchListByDate(projectId, info.id, date).data?.matchList
                    if (!matches.isNullOrEmpty()) {
                        rows.add(SportHomeTitleBean(date))
                        rows.add(SportHomeHotBean(matches))
                    }
                }
                matchAdapter?.setItems(rows, null)
                // The empty text shows only when no day produced rows, including when the date
                // list itself is empty.
                emptyText.setVisible(rows.isEmpty())
            } catch (e: Exception) {
                // A failure anywhere in the loop drops every row built so far, and the grid keeps
                // the previous competition's rows.
                LogUtil.log("matches failed $e")
            }
        }
    }

    companion object {
        const val KEY_PROJECT_ID = "project_id"
        const val KEY_BACKGROUND = "background"
    }
}
