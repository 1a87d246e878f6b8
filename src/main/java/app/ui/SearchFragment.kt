/*
 * Drives a D-pad search page shown inside a SearchHomeFragment parent. It has a text box, a
 * horizontal hot-search grid with a name and description panel, a six-column result grid, and an
 * empty state with an explore button. initView wires listeners on each view, initData asks the
 * view model for hot searches, and observeViewModel fills the two adapters from the hotData and
 * searchResult streams while switching which group is visible. Each focus move records its target
 * in lastFocusedView, which onFocusComing uses to restore focus when it re-enters the page. While
 * the text box has focus, onHandleKeyEvent takes over the arrow keys.
 */
package app.ui

import support.ScaleAdapter

import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zensatro.livestream.iptv.common.event.Horizontal100pxLeftEmpty
import com.zensatro.livestream.iptv.common.event.Horizontal70pxRightEmptyEvent
import com.zensatro.livestream.iptv.player.LoadingView
import com.zensatro.livestream.iptv.search.R
import com.zensatro.livestream.iptv.search.bean.SearchHotDataBean
import com.zensatro.livestream.iptv.search.databinding.FragmentSearchNewBinding

class SearchFragment : BaseFocusFragment(R.layout.fragment_search_new) {
    private val mBinding by viewBinding(FragmentSearchNewBinding::bind)
    override val pageName: String
        get() = "search"

    /**
     * The view model is scoped to this fragment. Its hotData and searchResult streams are read in
     * observeViewModel.
     */
    private val viewModel: SearchViewModel by viewModels()

    override val pageViewModel: SearchViewModel
        get() = viewModel

    /**
     * Created in setupHotGrid. Before that, the ?. calls on it do nothing.
     */
    private var hotAdapter //热门搜索适配器
            : ListAdapter? = null

    /**
     * Created in setupContentGrid. Its size decides where focus goes in showEmptyState.
     */
    private var contentAdapter //搜索结果内容适配器
            : ListAdapter? = null
    override val loadingView: LoadingView
        get() = mBinding.loadView

    /**
     * Written by the grids, the explore button, the text box paths and the observers. Read only by
     * onFocusComing.
     */
    private var lastFocusedView: View? = null //记录最后一次准备获取焦点的View
    private fun setupSearchEdit() {
        // Hides the keyboard when the box loses focus, and swaps the magnifier icon between white
        // (focused) and gray.
        mBinding.searchEdit.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (!hasFocus) {
                    KeyboardUtils.hideKeyboard(context, mBinding.searchEdit)
                }
                mBinding.ivSearch.setImageResource(if (hasFocus) R.drawable.ic_search_white else R.drawable.ic_search_gray)
            }
        mBinding.searchEdit.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            when (actionId) {
                // Only these IME actions go on to search. Any other action id is consumed and
                // nothing happens.
                EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_NONE, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_PREVIOUS -> {}
                else -> return@setOnEditorActionListener true
            }
            val text = mBinding.searchEdit.text.toString()
            // Submitting empty text brings back the hot-search view instead of searching.
            if (text.isEmpty()) {
                //输入为空，显示热门搜索
                showHotSearch()
                return@setOnEditorActionListener true
            }
            LogUtil.debug("SearchFragment", " TEXT=$text")
            ViewUtils.setVisible(mBinding.groupHotSearch, false)
            viewModel.search(text)
            KeyboardUtils.hideKeyboard(context, mBinding.searchEdit)
            // The box stays unfocusable until the searchResult observer sets it focusable again.
            mBinding.searchEdit.setFocusable(false)
            // Outside a SearchHomeFragment parent, focus is not moved after a search.
            val parentFragment = parentFragment
            if (parentFragment is SearchHomeFragment) {
                parentFragment.focusCurrentPanel()
            }
            true
        }
    }

    private fun setupGoExplore() {
        // With a parent other than SearchHomeFragment, the click does nothing.
        mBinding.btnGoExplore.setOnClickListener { v ->
            val fragment = parentFragment as? SearchHomeFragment
            fragment?.fragmentCallback?.onSwitchTab(0)
        }
        // Only key-down presses are handled: left leaves the page, and up returns to the text box.
        // Other keys return false and get default handling.
        mBinding.btnGoExplore.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    onFocusLeave()
                    lastFocusedView = v
                    return@setOnKeyListener true
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    mBinding.searchEdit.requestFocus()
                    lastFocusedView = mBinding.searchEdit
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    private fun setupHotGrid() {
        hotAdapter = ListAdapter(
            HorizontalItemRegistry(
                viewLifecycleOwner
            )
        )
        mBinding.gridViewHot.setWindowAlignment(1)
        mBinding.gridViewHot.setWindowAlignmentOffsetPercent(15f)
        // The 40-unit spacing is passed through ScaleAdapter, so the gap follows the screen scale.
        mBinding.gridViewHot.setHorizontalSpacing(ScaleAdapter.instance().scaleWidth(40))
        mBinding.gridViewHot.setAdapter(RecyclerAdapterWrapper(hotAdapter))
        mBinding.gridViewHot.addOnChildViewHolderSelectedListener(object : ChildSelectionListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                view: RecyclerView.ViewHolder?,
                position: Int,
                id: Int,
            ) {
                // The name and description labels change only when the view model returns an item
                // for this position. Focus memory points at the grid either way.
                val bean = viewModel.hotItemAt(position)
                if (bean != null) {
                    showHotItem(bean)
                }
                lastFocusedView = mBinding.gridViewHot
            }
        })
        // Direction 1 sends focus to the text box, and direction 0 leaves the page. Any other
        // direction returns false, so the grid handles it itself.
        mBinding.gridViewHot.setOverstepBorderListener { v, _, direction ->
            var handled = direction == 1
            if (direction == 1) {
                // 越过边界时焦点回到搜索框
                mBinding.searchEdit.requestFocus()
                lastFocusedView = mBinding.searchEdit
            }
            if (direction == 0) {
                // 焦点移出当前页面
                onFocusLeave()
                lastFocusedView = v
                handled = true
            }
            handled
        }
    }

    private fun setupContentGrid() {
        // Six columns means positions 0 to 5 form the first row, which the selection listener
        // below relies on.
        mBinding.gridSearchContent.setNumColumns(6)
        mBinding.gridSearchContent.setHorizontalSpacing(ScaleAdapter.instance().scaleWidth(40))
        mBinding.gridSearchContent.setVerticalSpacing(ScaleAdapter.instance().scaleHeight(40))
        contentAdapter = ListAdapter(
            VerticalItemRegistry(
                viewLifecycleOwner
            )
        )
        mBinding.gridSearchContent.setAdapter(RecyclerAdapterWrapper(contentAdapter))
        mBinding.gridSearchContent.addOnChildViewHolderSelectedListener(object : ChildSelectionListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                view: RecyclerView.ViewHolder?,
                position: Int,
                id: Int,
            ) {
                super.onChildViewHolderSelected(parent, view, position, id)
                lastFocusedView = mBinding.gridSearchContent

                // 焦点不在第一行时隐藏搜索框
                if (position > 5) {
                    ViewUtils.setVisible(mBinding.searchEdit, false)
                    ViewUtils.setVisible(mBinding.ivSearch, false)
                } else {
                    ViewUtils.setVisible(mBinding.searchEdit, true)
                    ViewUtils.setVisible(mBinding.ivSearch, true)
                }
            }
        })
        // This follows the same border rules as the hot grid: 1 goes to the text box, 0 leaves the
        // page, and other directions are unhandled.
        mBinding.gridSearchContent.setOverstepBorderListener { v, _, direction ->
            var handled = direction == 1
            if (direction == 1) {
                // 越过边界时焦点回到搜索框
                mBinding.searchEdit.requestFocus()
                lastFocusedView = mBinding.searchEdit
            }
            if (direction == 0) {
                // 焦点移出当前页面
                onFocusLeave()
                lastFocusedView = v
                handled = true
            }
            handled
        }
        mBinding.gridSearchContent.setOnBackListener {
            // The first back press after scrolling past row one restores the text box, jumps the
            // grid to the top and focuses the box. The next press, or any press while the fragment
            // is not visible, leaves the page.
            if (isVisible) {
                if (!ViewUtils.isVisible(mBinding.searchEdit)) {
                    //显示回搜索框
                    ViewUtils.setVisible(mBinding.searchEdit, true)
                    ViewUtils.setVisible(mBinding.ivSearch, true)
                    mBinding.gridSearchContent.scrollToPosition(0)
                    mBinding.searchEdit.requestFocus()
                    return@setOnBackListener
                }
            }
            onFocusLeave()
        }
    }

    override fun initData() {
        // The answer arrives through the hotData observer, which fills hotAdapter.
        viewModel.loadHotSearch()
    }

    override fun initView(view: View) {
        // The grid setups create both adapters that the observers later add to.
        setupSearchEdit()
        setupHotGrid()
        setupContentGrid()
        setupGoExplore()
    }

    private fun scrollListsToTop() {
        // Resets both the scroll and the selection of the result grid to its first cell.
        mBinding.gridSearchContent.scrollToPosition(0)
        mBinding.gridSearchContent.setSelectedPosition(0)
    }

    override fun onFocusComing(direction: Int): Boolean {
        // When focus arrives moving up, it lands on the text box, or is refused if the fragment is
        // not visible.
        if (direction == View.FOCUS_UP) {
            if (!isVisible) {
                return false
            }
            mBinding.searchEdit.requestFocus()
            return true
        }
        // For other directions, focus returns to the last remembered view. If none has been set,
        // false lets the caller choose.
        if (lastFocusedView != null) {
            lastFocusedView!!.requestFocus()
            return true
        }
        return false
    }

    override fun onHandleKeyEvent(event: KeyEvent): Boolean {
        if (!isVisible) return false
        // These keys are intercepted only while the text box has focus. Otherwise the base class
        // handles the event.
        if (mBinding.searchEdit.hasFocus()) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    val parentFragment = parentFragment
                    if (parentFragment is SearchHomeFragment) {
                        parentFragment.focusCurrentPanel()
                    }
                    return true
                }
                // Focus goes to the content area below the box.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    focusFirstVisible()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    // M321 机型：重新获取焦点并弹出软键盘
                    if (Build.MODEL == ("M321")) {
                        mBinding.searchEdit.clearFocus()
                        mBinding.searchEdit.requestFocus()
                        mBinding.searchEdit.setFocusableInTouchMode(true)
                        KeyboardUtils.showKeyboard(context, mBinding.searchEdit)
                        return true
                    }
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    val text = mBinding.searchEdit.text.toString()
                    // Left is consumed when the box is empty or the cursor is at the start, so
                    // focus stays in the box. Example: text "abc" with selectionStart 1 is
                    // dispatched, moving the cursor to 0.
                    if (text.isEmpty()) {
                        return true
                    }
                    if (mBinding.searchEdit.selectionStart == 0) {
                        return true
                    }
                    return mBinding.searchEdit.dispatchKeyEvent(event)
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    val text = mBinding.searchEdit.text.toString()
                    // This mirrors the left key: right is consumed at the end of the text.
                    // Otherwise the box moves the cursor.
                    if (text.isEmpty()) {
                        return true
                    }
                    if (mBinding.searchEdit.selectionEnd == text.length) {
                        return true
                    }
                    return mBinding.searchEdit.dispatchKeyEvent(event)
                }

                else -> {
                    return super.onHandleKeyEvent(event)
                }
            }
        }
        return super.onHandleKeyEvent(event)
    }

    /**
     * 有数据区域获取焦点
     */
    private fun focusFirstVisible() {
        // All three checks run in order and each visible view requests focus. The last visible one
        // therefore keeps focus and becomes lastFocusedView. Example: with results and the button
        // both visible, the button wins.
        if (ViewUtils.isVisible(mBinding.gridViewHot)) {
            mBinding.gridViewHot.requestFocus()
            lastFocusedView = mBinding.gridViewHot
        }
        if (ViewUtils.isVisible(mBinding.gridSearchContent)) {
            mBinding.gridSearchContent.requestFocus()
            lastFocusedView = mBinding.gridSearchContent
        }
        if (ViewUtils.isVisible(mBinding.btnGoExplore)) {
            mBinding.btnGoExplore.requestFocus()
            lastFocusedView = mBinding.btnGoExplore
        }
    }

    private fun showEmptyState(show: Boolean) {
        // The hot grid is hidden in both cases. The flag only swaps the empty group against the
        // result grid.
        ViewUtils.setVisible(mBinding.gridViewHot, false)
        ViewUtils.setVisible(mBinding.groupEmpty, show)
        ViewUtils.setVisible(mBinding.gridSearchContent, !show)
        if (show) {
            // Focus moves to the explore button only when the result list (contentAdapter) is empty.
            // lastFocusedView is set to the button either way.
            if (contentAdapter?.size() == 0) {
                mBinding.btnGoExplore.requestFocus()
            }
            lastFocusedView = mBinding.btnGoExplore
        } else {
            // With results showing, focus moves into the grid.
            mBinding.gridSearchContent.requestFocus()
            lastFocusedView = mBinding.gridSearchContent
        }
    }

    /**
     * Show selected hot search item info
     */
    private fun showHotItem(bean: SearchHotDataBean.SearchHotItemBean) {
        // This fills the detail panel above the hot grid from the selected item.
        mBinding.tvHotName.text = bean.name
        mBinding.tvHotDesc.text = bean.desc
    }

    private fun showHotSearch() {
        // Returns the page to its hot-search state: hot group and grid shown at the first item,
        // text box visible, empty group and results hidden. lastFocusedView is left as it was.
        ViewUtils.setVisible(mBinding.groupHotSearch, true)
        ViewUtils.setVisible(mBinding.gridViewHot, true)
        mBinding.gridViewHot.scrollToPosition(0)
        mBinding.gridViewHot.setSelectedPosition(0)
        ViewUtils.setVisible(mBinding.searchEdit, true)
        ViewUtils.setVisible(mBinding.ivSearch, true)
        ViewUtils.setVisible(mBinding.groupEmpty, false)
        ViewUtils.setVisible(mBinding.gridSearchContent, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the page is shown again, the query is cleared and the hot-search view returns.
        // The result adapter keeps its items.
        if (!hidden) {
            mBinding.searchEdit.setText("")
            showHotSearch()
        }
    }

    override fun observeViewModel() {
        viewModel.hotData().observe(this) { response ->
            if (response == null || response.data == null || response.data.isEmpty()
            ) {
                showEmptyState(true)
                return@observe
            }
            ViewUtils.setVisible(mBinding.gridViewHot, true)
            ViewUtils.setVisible(mBinding.groupEmpty, false)
            // The hot items are placed between a left and a right spacer entry.
            hotAdapter?.add(Horizontal100pxLeftEmpty())
            for (bean in response.data) {
                hotAdapter?.add(bean)
            }
            hotAdapter?.add(Horizontal70pxRightEmptyEvent())
            // Index 0 exists because the list was checked to be non-empty above.
            showHotItem(response.data[0])
            lastFocusedView = mBinding.gridViewHot
        }
        viewModel.searchResult().observe(this) { response ->
            mBinding.searchEdit.setFocusable(true)
            if (response == null || response.data == null || response.data.isEmpty()
            ) {
                // On no results, old results are cleared before the empty state is shown.
                contentAdapter?.clear()
                showEmptyState(true)
                return@observe
            }
            // The grid is shown and focused, reset to the top, and then given the new items.
            showEmptyState(false)
            scrollListsToTop()
            contentAdapter?.setItems(response.data, null)
        }
    }

    companion object
}
