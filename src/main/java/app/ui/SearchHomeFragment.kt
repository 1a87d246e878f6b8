/*
 * Hosts two child screens, explore and search, in one content container and switches between them
 * when the explore or search tab receives a D-pad press. Each child is created the first time it
 * is selected and added once with a tag. After that it is only hidden or shown, so its state is
 * kept. currentChild tracks the visible child, which gets key events and incoming focus first;
 * when the child declines focus, focus falls back to the explore tab. Both children send focus
 * leaving back through a callback to this fragment's onFocusLeave.
 */
package app.ui

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.zensatro.livestream.iptv.search.R
import com.zensatro.livestream.iptv.search.databinding.FragmentSearchHomeBinding
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchHomeFragment : ArgsFragment(R.layout.fragment_search_home) {
    private var currentChild: BaseFragment? = null
    private var exploreFragment: ExploreFragment? = null
    private var searchFragment2: SearchFragment? = null

    private var lastFocusedView: View? = null

    /**
     * The binding factory binds to requireView, so mBinding may only be read after the view
     * exists.
     */
    private val mBinding: FragmentSearchHomeBinding by viewBindingOf(SearchHomeBindingFactory()::invoke, emptyViewBindingCallback())

    override fun initView(view: View) {
        // Explore is shown before the key listeners are set, so currentChild is set before any key
        // or focus event arrives.
        showExploreFragment()
        mBinding.exploreTab.setOnKeyListener { view1, i, keyEvent ->
            onLeftPanelKey(view1, i, keyEvent)
        }
        mBinding.searchTab.setOnKeyListener { view1, i, keyEvent ->
            onRightPanelKey(view1, i, keyEvent)
        }
    }

    /**
     * 处理左侧面板的按键
     */
    private fun onLeftPanelKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down events are acted on, and key-up events return false. Without this check
        // each press would switch tabs twice.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                showExploreFragment()
                lastFocusedView = view
                return true
            }
            // Left from the explore tab leaves the whole fragment, because no panel lies further
            // left.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                onFocusLeave()
                return true
            }
            // Down passes focus into the current child as if it were entering from above. The key
            // is consumed even when no child exists yet.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                currentChild?.onFocusComing(View.FOCUS_UP)
                return true
            }
        }
        return false
    }

    /**
     * 处理右侧面板的按键
     */
    private fun onRightPanelKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                showSearchFragment()
                lastFocusedView = view
                return true
            }
            // Right on the search tab is consumed, so focus cannot move past the last tab.
            return if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                true
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                currentChild?.onFocusComing(View.FOCUS_UP)
                true
            } else {
                false
            }
        }
        return false
    }

    override fun onHandleKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            // The current child gets the first chance at the key. A missing child counts as
            // unhandled, and the key goes to the superclass.
            val handled = currentChild?.onHandleKeyEvent(event) ?: false
            if (handled) {
                return true
            }
        }
        return super.onHandleKeyEvent(event)
    }

    /**
     * 显示探索Fragment
     */
    private fun showExploreFragment() {
        val transaction = childFragmentManager.beginTransaction()
        // Both children are hidden, including the one about to be shown. The later add or show in
        // the same transaction leaves only that one visible.
        hideFragments(transaction)

        // The child is created on first selection only. Later selections reuse the same instance,
        // so its state survives tab switches.
        if (exploreFragment == null) {
            exploreFragment = ExploreFragment().apply {
                setFragmentCallback(object : FragmentCallback {
                    override fun onFragmentEvent(param: Int) {}

                    override fun onFocusLeave() {
                        this@SearchHomeFragment.onFocusLeave()
                    }
                })
            }
            transaction.add(R.id.fl_content, exploreFragment!!, "ExploreFragment")
        } else {
            transaction.show(exploreFragment!!)
        }

        // currentChild is updated before commit. Because commit runs asynchronously, currentChild
        // can point to a child that is not yet attached.
        currentChild = exploreFragment
        transaction.commit()
    }

    /**
     * 显示搜索Fragment
     */
    private fun showSearchFragment() {
        val transaction = childFragmentManager.beginTransaction()
        // Uses the same hide-then-show step as showExploreFragment, so the two children are never
        // visible together.
        hideFragments(transaction)

        if (searchFragment2 == null) {
            searchFragment2 = SearchFragment().apply {
                setFragmentCallback(object : FragmentCallback {
                    override fun onFragmentEvent(param: Int) {}

                    override fun onFocusLeave() {
                        this@SearchHomeFragment.onFocusLeave()
                    }
                })
            }
            transaction.add(R.id.fl_content, searchFragment2!!, "SearchFragment")
        } else {
            transaction.show(searchFragment2!!)
        }

        currentChild = searchFragment2
        transaction.commit()
    }

    /**
     * 隐藏所有Fragment
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        exploreFragment?.let { transaction.hide(it) }
        searchFragment2?.let { transaction.hide(it) }
    }

    /**
     * 焦点进入处理
     */
    override fun onFocusComing(direction: Int): Boolean {
        // While this fragment is not visible, the call retries every 100 ms on the main thread and
        // returns false right away. For example, if the fragment becomes visible after 250 ms, the
        // third retry, at about 300 ms, goes through. lifecycleScope cancels any pending retry
        // when the fragment is destroyed.
        if (!isVisible) {
            lifecycleScope.launch(Dispatchers.Main) {
                delay(100)
                onFocusComing(direction)
            }
            return false
        }

        // 优先交给当前子Fragment处理
        val childHandled = currentChild?.onFocusComing(direction) ?: false
        if (childHandled) {
            return true
        }

        // 否则让左侧面板获取焦点
        mBinding.exploreTab.requestFocus()
        // Returns true whether or not the tab actually took focus.
        return true
    }

    /**
     * 让当前子Fragment对应的面板获取焦点
     */
    fun focusCurrentPanel() {
        // Any child other than SearchFragment, including none, maps to the explore tab.
        if (currentChild is SearchFragment) {
            mBinding.searchTab.requestFocus()
        } else {
            mBinding.exploreTab.requestFocus()
        }
    }

    /**
     * Binds the search home layout to the fragment's current view and is passed to viewBindingOf.
     */
    private class SearchHomeBindingFactory :
        Lambda<FragmentSearchHomeBinding>(1),
        Function1<Fragment, FragmentSearchHomeBinding> {
        override fun invoke(fragment: Fragment): FragmentSearchHomeBinding {
            return FragmentSearchHomeBinding.bind(fragment.requireView())
        }
    }
}
