/*
 * Shows history entries as a six-column paged grid, and shows an empty view when nothing loads.
 * initData requests page 1 through the view model. observeData sends vodHistoryLiveData to
 * onHistoryLoaded, which replaces the adapter items on page 1 and appends them on later pages. It
 * also sends vodDeleteState to showLoadingState, which clears the grid and shows the empty view.
 * Scrolling past the end calls onLoadMore, which moves to the next page only while the adapter
 * holds fewer items than the last reported total.
 */
package app.ui

import support.ScaleAdapter

import android.view.View
import androidx.fragment.app.Fragment
import com.zensatro.livestream.iptv.common.model.bean.HistoryData
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.databinding.FragmentHistoryVodBinding

/**
 * 历史记录
 */
class HistoryVodFragment : BaseVmFragment(R.layout.fragment_history_vod) {

    private val mBinding by viewBindingOf({ fragment: Fragment ->
        FragmentHistoryVodBinding.bind(fragment.requireView())
    }, emptyBindingCallback())
    private var adapter: ListAdapter? = null
    private var totalCount = 0
    private var page = 1

    /**
     * Ignores isLoading, so every delete-state emission empties the list and switches to the empty
     * view.
     */
    private fun showLoadingState(isLoading: Boolean?) {
        adapter?.clear()
        ViewUtils.setVisible(mBinding.flEmpty, true)
        ViewUtils.setVisible(mBinding.gridVodContent, false)
    }

    override fun initView(view: View) {
        mBinding.gridVodContent.setNumColumns(6)
        mBinding.gridVodContent.setHorizontalSpacing(ScaleAdapter.getInstance().scaleWidth(40))
        mBinding.gridVodContent.setVerticalSpacing(ScaleAdapter.getInstance().scaleHeight(40))

        adapter = ListAdapter(CardPresenter())
        mBinding.gridVodContent.adapter = RecyclerAdapterWrapper(adapter)
        mBinding.gridVodContent.setOverstepBorderListener { v, viewHolder, direction ->
            // 越界方向为 1 时交给外部回调处理
            if (direction == 1) {
                itemClickListener?.invoke(0, direction, v)
            }
            true
        }
        mBinding.gridVodContent.setOnLoadMoreListener { onLoadMore() }
    }

    private fun onLoadMore() {
        // For example, with 30 items held and totalCount 45, page becomes 2; once 45 are held, no
        // request is made.
        if (adapter!!.size() < totalCount) {
            page++
            viewModel.loadHistoryVodData(page)
        }
    }

    override fun initData() {
        viewModel.loadHistoryVodData(page)
    }

    override fun observeData() {
        viewModel.vodDeleteState.observe(this) { showLoadingState(it) }
        viewModel.vodHistoryLiveData.observe(this) { onHistoryLoaded(it) }
    }

    override fun onLoad() {
        if (!isVisible()) {
            return
        }
        // Skips focusing while the empty view is showing, because the grid is hidden then.
        if (ViewUtils.isVisible(mBinding.flEmpty)) {
            return
        }
        mBinding.gridVodContent.requestFocus()
    }

    private fun onHistoryLoaded(data: HistoryData?) {
        if (data == null || data.data.isNullOrEmpty()) {
            // 首页无数据时显示空状态
            if (page == 1) {
                ViewUtils.setVisible(mBinding.flEmpty, true)
                ViewUtils.setVisible(mBinding.gridVodContent, false)
            } else {
                // An empty later page rolls page back, so the next load-more asks for the same
                // page number again.
                page--
                mBinding.gridVodContent.finishLoadMore()
            }
        } else {
            totalCount = data.total
            ViewUtils.setVisible(mBinding.gridVodContent, true)
            ViewUtils.setVisible(mBinding.flEmpty, false)
            if (page == 1) {
                adapter?.setItems(data.data, null)
            } else {
                adapter?.let { it.addAll(it.size(), data.data) }
            }
            // Uses this page's size, not totalCount, to choose between setNoMoreData() and finishLoadMore().
            if (data.data.size < 30) {
                mBinding.gridVodContent.setNoMoreData()
            } else {
                mBinding.gridVodContent.finishLoadMore()
            }
        }
    }
}
