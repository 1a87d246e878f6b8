/*
 * Shows two tabs above a two-page ViewPager2 and moves D-pad focus between the tabs, the pages and
 * whatever lies outside this fragment. initView builds both pages and the adapter, and focusing a
 * tab switches the pager to that tab's page without animation. DPAD down on a tab calls the
 * current page's onSetup, and pages call back through pageFocusListener to refocus a tab or to
 * call leaveFocus. lastFocusedView and focusLeftView record where focus was, and onFocusComing and
 * onResume use them to put it back.
 */
package app.ui

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.databinding.PerFragmetPersonalHomeBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CollectHomeFragment : ArgsFragment(R.layout.per_fragmet_personal_home) {
    private val viewModel by viewModels<WatchlistViewModel>()
    
    private var pagerAdapter: WatchlistPagerAdapter? = null
    /**
     * Indexed by pager position: 0 is the vod page and 1 is the live page. The adapter and
     * onPageSelected both read this list directly.
     */
    private val fragments = mutableListOf<KeyNavigationView>()
    /**
     * Stays null until the pager reports a selection. While it is null, DPAD down on a tab is
     * consumed but does nothing.
     */
    private var currentFragment: KeyNavigationView? = null

    private val mBinding by viewBindingOf({ fragment: Fragment ->
        PerFragmetPersonalHomeBinding.bind(fragment.requireView())
    }, emptyBindingCallback())

    // 保存最后获得焦点的视图
    private var lastFocusedView: View? = null

    // 焦点移开时保存当前视图
    private var focusLeftView: View? = null

    fun getPageName(): String {
        return "watchlist"
    }



    override fun initView(view: View) {
        // 初始化 ViewPager2 适配器
        pagerAdapter = WatchlistPagerAdapter(this)
        // Cleared first so that a repeated initView does not append a second pair of pages.
        fragments.clear()
        fragments.add(PersonalVodFragment().apply {
            keyNavigationListener = pageFocusListener
            focusHandler = viewModel.vodPages
            clickListener = View.OnClickListener {
                onFirstTabClick(it)
            }
        })
        fragments.add(PersonalLiveFragment().apply {
            keyNavigationListener = pageFocusListener
            focusHandler = viewModel.livePages
            clickListener = View.OnClickListener {
                onSecondTabClick(it)
            }
        })


        // 设置ViewPager2适配器
        mBinding.viewPager.adapter = pagerAdapter
        mBinding.viewPager.offscreenPageLimit = 2

        // 添加页面切换监听器，记录当前页面
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                currentFragment = fragments[position]
            }
        })

       // 添加焦点变化监听器来跟踪最后获得焦点的视图
       mBinding.leftTab.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
          if (hasFocus) {
              lastFocusedView = v
              //update selected state
              v.isSelected = false
              mBinding.viewPager.setCurrentItem(0, false)
              focusLeftView = null
          }
       }
       mBinding.leftTab.setOnKeyListener(keyListener)

       mBinding.rightTab.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
          if (hasFocus) {
              lastFocusedView = v
              //update selected state
              v.isSelected = false
              mBinding.viewPager.setCurrentItem(1, false)
              focusLeftView = null
          }
       }

        mBinding.rightTab.setOnKeyListener(keyListener)
    }

    private val keyListener = View.OnKeyListener { view, keyCode, event ->
        handleKeyEvent(view, keyCode, event)
    }

    /**
     * Only key-down events are handled. DPAD down is always consumed, even when there is no
     * visible current page.
     */
    private fun handleKeyEvent(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    //如果有当前的viewpager选择了焦点
                    if (null != currentFragment && currentFragment!!.isVisible) {
                        currentFragment!!.onSetup()
                        view.isSelected = true
                    }
                    return true
                }

                // Left from leftTab calls leaveFocus with that tab. From rightTab it returns
                // false, so normal key handling moves focus.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    return when (view) {
                        mBinding.leftTab -> {
                            leaveFocus(mBinding.leftTab)
                            true
                        }
                        else -> false
                    }
                }
            }
        }
        return false
    }

    // 子页面的焦点回调：direction 为 0 时移出焦点，为 1 时回到 tab
    private val pageFocusListener = { pageState: Int, direction: Int, focusView: View? ->
        when (pageState) {
            0 -> when (direction) {
                1 -> requestSecondTabFocus()
                0 -> leaveFocus(focusView)
                else -> {}
            }
            1 -> when (direction) {
                1 -> requestFirstTabFocus()
                0 -> leaveFocus(focusView)
                else -> {}
            }
            1232 -> when (direction) {
                0 -> leaveFocus(focusView)
                1 -> lastFocusedView?.requestFocus()
                else -> {}
            }
        }
        Unit
    }

    /**
     * A null view clears focusLeftView, so onFocusComing then falls back to lastFocusedView.
     */
    fun leaveFocus(view: View?) {
        onFocusLeave()
        focusLeftView = view
    }

    /**
     * Item ids are the identity hash codes of the stored page instances, and containsItem checks
     * the same list. createFragment returns those stored instances rather than new ones.
     */
    inner class WatchlistPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemId(position: Int): Long {
            return System.identityHashCode(fragments[position]).toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            return fragments.any { System.identityHashCode(it).toLong() == itemId }
        }
    }

    /**
     * Page clicks pass the tab index to fragmentCallback; nothing happens while it is null.
     */
    private fun onFirstTabClick(v: View) {
        fragmentCallback?.onSwitchTab(0)
    }

    private fun onSecondTabClick(v: View) {
        fragmentCallback?.onSwitchTab(1)
    }

    fun requestFirstTabFocus() {
        mBinding.rightTab.requestFocus()
        lastFocusedView = mBinding.rightTab
    }
    fun requestSecondTabFocus() {
        mBinding.leftTab.requestFocus()
        lastFocusedView = mBinding.leftTab
    }

    /**
     * requestFocus returns a non-null Boolean, so the elvis chain launches the delayed fallback
     * only when both focusLeftView and lastFocusedView are null, even if a request fails. The key
     * code is ignored, and true is always returned.
     */
    override fun onFocusComing(keyCode: Int): Boolean {
        // 优先恢复移开时的焦点，其次是最后获得焦点的 tab
        focusLeftView?.also {
            it.requestFocus()
        } ?: lastFocusedView?.requestFocus() ?: lifecycleScope.launch {
            //延时等待前一帧页面调整显示
            delay(200)
            // Skips the delayed request if the fragment was hidden during the 200 ms wait.
            if (!isVisible) return@launch
            mBinding.leftTab.requestFocus()
        }
        return true
    }

    /**
     * 根据当前tab的焦点
     */
    override fun onResume() {
        super.onResume()

        val routeId = TabStateManager.getInstance().currentTab
        // Focus is restored on resume only when the current tab id is 4 and collect or recent is
        // enabled in the app info.
        if (routeId == 4) {
            if (LoginAuth.getAppInfo().isShowCollect || LoginAuth.getAppInfo().isShowRecent) {
                if (null != lastFocusedView) {
                    lastFocusedView!!.requestFocus()
                }else{
                    mBinding.leftTab.requestFocus()
                }
            }
        }
    }
}
