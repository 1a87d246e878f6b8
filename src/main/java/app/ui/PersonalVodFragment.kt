/*
 * Shows a paged grid of collected VOD items with an empty-state view, requesting pages through
 * focusHandler and applying results as its LiveData delivers them. pageNumber tracks the page last
 * requested: load-more increments it while fewer items are held than the reported total, an empty
 * later page rolls it back, and a pending refresh flag on resume resets it to 1 and reloads. Focus
 * goes to the empty view or the grid, whichever is showing.
 */
package app.ui

import support.ScaleAdapter

import by.kirich1409.viewbindingdelegate.viewBinding

import android.view.View
import androidx.fragment.app.Fragment
import com.zensatro.livestream.iptv.common.model.bean.CollectDataNew
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.databinding.PerFragmetPersonalVodBinding

class PersonalVodFragment :
    KeyNavigationView(R.layout.per_fragmet_personal_vod) {

    val mBinding: PerFragmetPersonalVodBinding by viewBinding({ fragment: Fragment ->
        PerFragmetPersonalVodBinding.bind(fragment.requireView())
    }, emptyBindingCallback())
    private var contentAdapter: ListAdapter? = null
    private var totalCount = 0
    /**
     * Page last requested; at 1, results replace the adapter contents instead of being appended.
     */
    private var pageNumber = 1

    public override fun initView(view: View) {
        // Six columns, with 40-unit gaps scaled by ScaleAdapter.
        mBinding.gridVodContent.setNumColumns(6)
        mBinding.gridVodContent.setHorizontalSpacing(ScaleAdapter.getInstance().scaleWidth(40))
        mBinding.gridVodContent.setVerticalSpacing(ScaleAdapter.getInstance().scaleHeight(40))
        contentAdapter = ListAdapter(VodCardAdapter())
        mBinding.gridVodContent.setAdapter(RecyclerAdapterWrapper(contentAdapter!!))
        mBinding.gridVodContent.setOnLoadMoreListener { onLoadMore() }
        mBinding.gridVodContent.setOverstepBorderListener { view1, _, i ->
            onOverstepBorder(
                view1,
                i
            )
        }
        bindClicks(mBinding.emptyFocusView)
    }

    public override fun initData() {
        val handler = focusHandler
        // Does nothing when focusHandler is null; results arrive through the LiveData observed in
        // observeData.
        handler?.loadPage(pageNumber)
    }

    public override fun observeData() {
        val handler = focusHandler
        handler?.liveData?.observe(
            this
        ) { responseData: CollectDataNew? -> onVodDataLoaded(responseData) }
    }

    private fun onVodDataLoaded(responseData: CollectDataNew?) {
        // Covers a null response, null data and an empty list alike.
        if (responseData?.data.isNullOrEmpty()) {
            if (pageNumber == 1) {
                mBinding.flEmpty.setVisible(true)
                mBinding.gridVodContent.setVisible(false)
            } else {
                // An empty later page undoes the increment made in onLoadMore, so the next
                // load-more asks for the same page again.
                pageNumber--
                mBinding.gridVodContent.finishLoadMore()
            }
            return
        }
        // Kept so onLoadMore stops requesting once the adapter holds this many items.
        totalCount = responseData!!.total
        mBinding.gridVodContent.setVisible(true)
        mBinding.flEmpty.setVisible(false)
        if (pageNumber == 1) {
            contentAdapter?.setItems(responseData.data, null)
        } else {
            contentAdapter?.addAll(contentAdapter!!.size(), responseData.data)
        }
        // A page under 30 items is treated as the last one; for example, 12 items disables further
        // load-more.
        if (responseData.data.size < 30) {
            mBinding.gridVodContent.setNoMoreData()
        } else {
            mBinding.gridVodContent.finishLoadMore()
        }
    }

    public override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so one request triggers one reload, and the page 1
        // result then replaces the list.
        if (RefreshState.getInstance().isRefreshNeeded()) {
            RefreshState.getInstance().setRefreshNeeded(false)
            mBinding.gridVodContent.resetLoadMore()
            pageNumber = 1
            initData()
        }
    }

    /**
     * Forwards the border crossing to keyNavigationListener with 0 as first argument and reports
     * it handled even when no listener is set.
     */
    private fun onOverstepBorder(view: View?, direction: Int): Boolean {
        if (keyNavigationListener != null) {
            keyNavigationListener!!.invoke(0, direction, view)
        }
        return true
    }

    private fun onLoadMore() {
        // For example, with 60 of 75 items held, pageNumber moves from 2 to 3; at 75 of 75 nothing
        // is requested.
        if (contentAdapter!!.size() < totalCount) {
            pageNumber++
            if (focusHandler != null) {
                focusHandler!!.loadPage(pageNumber)
            }
        }
    }

    /**
     * Does nothing while the fragment is hidden.
     */
    override fun onSetup() {
        if (!isVisible) {
            return
        }
        if (mBinding.flEmpty.isViewVisible()) {
            mBinding.emptyFocusView.requestFocus()
            return
        }
        mBinding.gridVodContent.requestFocus()
    }
}
