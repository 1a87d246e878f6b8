/*
 * Drives a two-page history screen navigated with a D-pad. Two tab views choose which ViewPager2
 * page is shown, and a content view beside them deletes the history that matches the selected tab.
 * Key listeners move focus between the tabs and the content view and switch pages. A page-change
 * callback keeps currentFragment in step with the pager, so pressing down can ask the shown
 * fragment to load.
 */
package com.zensatro.livestream.iptv.personal.history

import android.view.KeyEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseVmFragment
import app.ui.HistoryLiveFragment
import app.ui.HistoryViewModel
import app.ui.HistoryVodFragment
import by.kirich1409.viewbindingdelegate.viewBinding as activityViewBinding
import app.ui.emptyBindingCallback
import by.kirich1409.viewbindingdelegate.internal.findRootView
import app.ui.pickObject
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.databinding.ActivityHistoryBinding

class HistoryActivity : BaseKtActivity(R.layout.activity_history) {

    private val mBinding: ActivityHistoryBinding by activityViewBinding(emptyBindingCallback()) { activity: ComponentActivity ->
        ActivityHistoryBinding.bind(findRootView(activity))
    }

    private val viewModel: HistoryViewModel by viewModels()

    /**
     * Index 0 holds the VOD fragment and index 1 the live one. The adapter reads pages, ids and
     * count from this list, so this order decides which tab shows which page.
     */
    private val fragments: MutableList<BaseVmFragment> = ArrayList()
    private lateinit var pagerAdapter: PageAdapter

    /**
     * Both fragments get this as their item-click callback. It reacts only when the new position
     * is 1: (0, 1) focuses the history tab, (1, 1) focuses the VOD tab, and (1, 0) does nothing.
     */
    private val tabChangeListener: (oldPos: Int, newPos: Int, view: View) -> Unit = { o, n, _ ->
        when (o) {
            0 -> {
                if (n == 1)
                    selectFirstTab()
            }

            1 -> {
                if (n == 1)
                    selectSecondTab()
            }
        }
    }

    private var focusedView: View? = null
    private var focusedTab: View? = null

    /**
     * Stays null until the pager reports a selected page. The key handler uses safe calls, so a
     * null here just skips loading.
     */
    private var currentFragment: BaseVmFragment? = null

    private fun setCurrentFragment(de: BaseVmFragment) {
        this.currentFragment = de
    }

    private fun selectFirstTab() {
        focusFirstTab()
    }

    private fun selectSecondTab() {
        focusSecondTab()
    }

    /**
     * Returns true only for keys it consumes; other keys fall back to default focus movement.
     */
    private val tabKeyListener = View.OnKeyListener { v, keyCode, event ->
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        // Both tabs are cleared before the pressed one is selected, so exactly one
                        // tab stays selected. contentKeyListener relies on this to choose what to
                        // delete.
                        mBinding.vTabHistory.isSelected = false
                        mBinding.vTabVod.isSelected = false
                        v.isSelected = true
                        focusedTab = null
                        focusedView = v

                        // The VOD tab shows page 1, the history tab page 0
                        val index = pickObject(mBinding.vTabVod == v, 1, 0) as Int
                        mBinding.vpContent.setCurrentItem(index, false)

                        return@OnKeyListener true
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Down is consumed even when no fragment is visible, so focus never leaves
                        // the tabs downward.
                        if (currentFragment?.isVisible == true) {
                            currentFragment?.onLoad()
                        }

                        return@OnKeyListener true
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // Left is blocked only on the history tab; on the VOD tab it gets default
                        // handling.
                        if (v == mBinding.vTabHistory)
                            return@OnKeyListener true
                    }

                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // Right from the VOD tab jumps to the content view; from the history tab
                        // it is left to default focus search.
                        if (v == mBinding.vTabVod) {
                            mBinding.svContent.requestFocus()

                            return@OnKeyListener true
                        }
                    }
                }
            }
        }

        return@OnKeyListener false
    }

    private val contentKeyListener = View.OnKeyListener { v, keyCode, event ->
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        mBinding.vTabVod.requestFocus()
                        return@OnKeyListener true
                    }

                    // The selected tab decides what is deleted: the history tab (page 0) removes
                    // VOD history, and the VOD tab removes live history. If neither tab is
                    // selected, the key is not consumed.
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        if (mBinding.vTabHistory.isSelected) {
                            viewModel.deleteVodHistory()
                            return@OnKeyListener true
                        }

                        if (mBinding.vTabVod.isSelected) {
                            viewModel.deleteLiveHistory()
                            return@OnKeyListener true
                        }
                    }
                }
            }
        }

        return@OnKeyListener false
    }

    private fun focusFirstTab() {
        mBinding.vTabHistory.requestFocus()
        focusedView = mBinding.vTabHistory
    }

    private fun focusSecondTab() {
        mBinding.vTabVod.requestFocus()
        focusedView = mBinding.vTabVod
    }


    override fun initView() {
        // The adapter reads fragments only when the pager asks, so both fragments must be added
        // before the adapter is set on vpContent.
        pagerAdapter = PageAdapter(this)
        fragments.add(HistoryVodFragment().apply {
            itemClickListener = tabChangeListener
        })
        fragments.add(HistoryLiveFragment().apply {
            itemClickListener = tabChangeListener
        })

        mBinding.vpContent.adapter = pagerAdapter
        mBinding.vpContent.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                setCurrentFragment(fragments[position])
            }
        })

        // Starts with the history tab selected, which matches the pager's first page.
        focusedView = mBinding.vTabHistory
        mBinding.vTabHistory.isSelected = true
        mBinding.vTabHistory.setOnKeyListener(tabKeyListener)
        mBinding.vTabVod.setOnKeyListener(tabKeyListener)
        mBinding.svContent.setOnKeyListener { v, keyCode, event ->
            contentKeyListener.onKey(v, keyCode, event)
        }
    }


    inner class PageAdapter(activity: BaseKtActivity) : FragmentStateAdapter(activity) {

        override fun createFragment(position: Int): Fragment {
            // Returns the stored instance rather than a new one, so the listener set in initView
            // stays attached.
            return fragments[position]
        }

        override fun getItemId(position: Int): Long {
            // Ids come from instance identity. containsItem applies the same rule, because
            // FragmentStateAdapter needs the two to agree when ids are overridden.
            return System.identityHashCode(fragments[position]).toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            return fragments.any { System.identityHashCode(it).toLong() == itemId }
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }
}
