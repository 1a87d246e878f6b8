/*
 * Shows live items from paged responses in a six-column grid, or an empty-state button when the
 * first page is empty. Pages are requested through focusHandler.loadPage and come back through its
 * liveData to onDataLoaded. That method either replaces or appends the list and updates the grid's
 * load-more state. onResume restarts from page 1 when LiveRefreshManager flags a refresh.
 */
package app.ui

import support.ScaleAdapter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.dianshijia.tvrecyclerview.widget.LoadMoreState
import com.zensatro.livestream.iptv.common.model.bean.CollectDataNew
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.databinding.PerFragmetPersonalLiveBinding

/**
 * 我的页面-第一焦点-我的直播
 */
class PersonalLiveFragment : KeyNavigationView(R.layout.per_fragmet_personal_live) {

    private val mBinding by viewBindingOf(PerFragmetPersonalLiveBinding::bind)
    private var adapter: ListAdapter? =
        null
    private var page = 1
    /**
     * Total from the last non-empty response; loadNextPage stops requesting once the adapter holds
     * this many items.
     */
    private var totalCount = 0

    override fun initData() {
        focusHandler?.loadPage(page)
    }

    override fun initView(view: View) {
        mBinding.gridLiveContent.run {
            setNumColumns(6)
            horizontalSpacing = ScaleAdapter.get().scaleWidth(40)
            verticalSpacing = ScaleAdapter.get().scaleHeight(40)
            adapter = BridgeAdapter(ListAdapter(LiveCardAdapter()).also { this@PersonalLiveFragment.adapter = it })
            setOverstepBorderListener { _, _, position ->
                keyNavigationListener?.invoke(1, position, view)
                if (position == 3) {
                    loadNextPage()
                }
                true
            }
        }
        bindClicks(mBinding.btnEmpty)
    }

    override fun onResume() {
        super.onResume()
        if (LiveRefreshManager.get().needsRefresh()) {
            LiveRefreshManager.get().setNeedsRefresh(false)
            // Clears any earlier no-more-data state so paging works again after the reload.
            mBinding.gridLiveContent.resetLoadMore()
            page = 1
            initData()
        }
    }

    override fun observeData() {
        focusHandler?.liveData?.observe(this){
            onDataLoaded(it)
        }
    }

    private fun onDataLoaded(it: CollectDataNew?) {
        if (it?.data.isNullOrEmpty()) {
            if (page == 1) {
                mBinding.flEmpty.setVisible(true)
                mBinding.gridLiveContent.setVisible(false)
            } else {
                // An empty later page rolls the counter back, so the next attempt asks for the
                // same page number again.
                page--
                mBinding.gridLiveContent.finishLoadMore()
            }
        } else {
            mBinding.gridLiveContent.setVisible(true)
            totalCount = it!!.total
            mBinding.flEmpty.setVisible(false)
            if (page == 1) {
                adapter?.setItems(it.data, null)
            } else {
                adapter?.addAll(adapter!!.size(), it.data)
            }
            // A short page marks the end: 12 items sets no more data, while exactly 30 leaves
            // loading open.
            if (it.data.size < 30) {
                mBinding.gridLiveContent.setNoMoreData()
            } else {
                mBinding.gridLiveContent.finishLoadMore()
            }
        }
    }

    /**
     * 分页加载
     */
    fun loadNextPage() {
        // Requests only when idle and items remain, e.g. 60 of 75 loaded asks for page 3.
        if (mBinding.gridLiveContent.loadMoreState == LoadMoreState.STATE_IDLE && adapter!!.size() < totalCount) {
            page++
            focusHandler?.loadPage(page)
            // Blocks repeat requests until onDataLoaded finishes or ends the load-more.
            mBinding.gridLiveContent.loadMoreState = LoadMoreState.STATE_LOADING_MORE
        }
    }

    override fun onSetup() {
        if (isDetached) return
        if (mBinding.flEmpty.isVisible()) {
            mBinding.btnEmpty.requestFocus()
        } else {
            mBinding.gridLiveContent.requestFocus()
        }
    }
}
