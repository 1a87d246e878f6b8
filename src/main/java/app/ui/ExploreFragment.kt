/*
 * Sets up a 6-column grid backed by a ListAdapter and observes the view model's search results,
 * then starts a search in initData. BaseFragment runs initView before initData, so the observer is
 * in place before results arrive.
 */
package app.ui

import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zensatro.livestream.iptv.search.R
import com.zensatro.livestream.iptv.search.databinding.FragmentExploreBinding

/** The search tab's Explore page: the whole catalogue in a 6-column grid. */
class ExploreFragment : BaseFragment(R.layout.fragment_explore) {
    private val mBinding by viewBinding(FragmentExploreBinding::bind)
    private val viewModel: SearchViewModel by viewModels()
    private var contentAdapter: ListAdapter? = null

    override fun initView(view: View) {
        contentAdapter = ListAdapter(VerticalItemRegistry(viewLifecycleOwner))
        mBinding.gridExplore.setNumColumns(6)
        mBinding.gridExplore.adapter = RecyclerAdapterWrapper(contentAdapter)
        mBinding.gridExplore.setOverstepBorderListener { _, _, direction ->
            when (direction) {
                // Border direction 0 hands focus back to the host and 1 to the parent
                // SearchHomeFragment's current panel; any other direction is left to the grid.
                0 -> {
                    onFocusLeave()
                    true
                }
                1 -> {
                    (parentFragment as? SearchHomeFragment)?.focusCurrentPanel()
                    true
                }
                else -> false
            }
        }
        // A null response or null data empties the grid.
        viewModel.searchResult().observe(viewLifecycleOwner) { response ->
            contentAdapter?.setItems(response?.data ?: emptyList<Any>(), null)
        }
    }

    override fun initData() {
        viewModel.search("")
    }

    override fun onFocusComing(direction: Int): Boolean {
        // Refusing when the fragment is hidden or the grid is empty lets the host send focus
        // elsewhere.
        if (!isVisible || (contentAdapter?.size() ?: 0) == 0) return false
        return mBinding.gridExplore.requestFocus()
    }
}
