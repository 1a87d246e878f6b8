/*
 * Shows watched channels in a six-column grid fed page by page from the view model. initData asks
 * for page 1, and the grid's load-more asks for the next page while fewer items are shown than the
 * server's total. onHistoryLoaded then either replaces or appends them. page, totalCount and
 * adapter are shared by these steps, and a delete result empties the grid and shows the empty
 * view.
 */
package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.zensatro.livestream.iptv.common.model.bean.HistoryData
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.databinding.FragmentHistoryVodBinding
import support.ScaleAdapter

/**
 * 直播历史记录: the channels watched, 30 a page; OK on a channel opens the live player.
 */
class HistoryLiveFragment : BaseVmFragment(R.layout.fragment_history_vod) {

    private val mBinding by viewBindingOf({ fragment: Fragment ->
        FragmentHistoryVodBinding.bind(fragment.requireView())
    }, emptyBindingCallback())
    private var adapter: ListAdapter? = null
    private var totalCount = 0
    private var page = 1

    /** A delete (of the live history) empties the page. */
    private fun showDeletedState(deleted: Boolean?) {
        adapter?.clear()
        ViewUtils.setVisible(mBinding.flEmpty, true)
        ViewUtils.setVisible(mBinding.gridVodContent, false)
    }

    override fun initView(view: View) {
        mBinding.gridVodContent.setNumColumns(6)
        mBinding.gridVodContent.setHorizontalSpacing(ScaleAdapter.getInstance().scaleWidth(40))
        mBinding.gridVodContent.setVerticalSpacing(ScaleAdapter.getInstance().scaleHeight(40))
        adapter = ListAdapter(LiveCardAdapter())
        mBinding.gridVodContent.adapter = RecyclerAdapterWrapper(adapter)
        // Direction 1 is passed to itemClickListener along with the grid view; every direction
        // returns true.
        mBinding.gridVodContent.setOverstepBorderListener { v, _, direction ->
            if (direction == 1) {
                itemClickListener?.invoke(1, direction, v)
            }
            true
        }
        mBinding.gridVodContent.setOnLoadMoreListener { onLoadMore() }
    }

    private fun onLoadMore() {
        // adapter is set in initView, so this must not run before it. With a total of 45 and 30
        // items shown, page becomes 2; with 45 shown nothing is asked.
        if (adapter!!.size() < totalCount) {
            page++
            viewModel.loadHistoryLiveData(page)
        }
    }

    override fun initData() {
        viewModel.loadHistoryLiveData(page)
    }

    override fun observeData() {
        viewModel.liveDeleteState.observe(this) { showDeletedState(it) }
        viewModel.liveHistoryLiveData.observe(this) { onHistoryLoaded(it) }
    }

    override fun onLoad() {
        if (!isVisible()) {
            return
        }
        if (ViewUtils.isVisible(mBinding.flEmpty)) {
            return
        }
        mBinding.gridVodContent.requestFocus()
    }

    private fun onHistoryLoaded(data: HistoryData?) {
        if (data == null || data.data.isNullOrEmpty()) {
            if (page == 1) {
                ViewUtils.setVisible(mBinding.flEmpty, true)
                ViewUtils.setVisible(mBinding.gridVodContent, false)
            } else {
                // An empty later page undoes the page step, so the next load-more asks for the
                // same page again.
                page--
                mBinding.gridVodContent.finishLoadMore()
            }
        } else {
            totalCount = data.total
            ViewUtils.setVisible(mBinding.gridVodContent, true)
            ViewUtils.setVisible(mBinding.flEmpty, false)
            if (page == 1) {
                // Page 1 replaces the list, so a reload from page 1 leaves no stale rows.
                adapter?.setItems(data.data, null)
            } else {
                adapter?.let { it.addAll(it.size(), data.data) }
            }
            // A page shorter than 30 is taken as the last one: pages of 30 and then 15 items end
            // loading after the second page.
            if (data.data.size < 30) {
                mBinding.gridVodContent.setNoMoreData()
            } else {
                mBinding.gridVodContent.finishLoadMore()
            }
        }
    }
}
