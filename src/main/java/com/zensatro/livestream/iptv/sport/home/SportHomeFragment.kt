/*
 * Runs the sports tab home screen for D-pad navigation: it loads banner data through the view
 * model, fills one list with the banner race, a hot-matches section and a focus-matches section,
 * and keeps a "more detail" button above the list. LiveData observers write the shared fields:
 * currentRace feeds the button's click, hotMatchesShown gates hiding the button, and
 * awaitingRaceFocus holds back the resume reload until the first banner arrives. The FocusManager
 * singleton stores the last focused view, which onFocusComing restores and onDestroyView clears.
 */
package com.zensatro.livestream.iptv.sport.home

import android.util.ArrayMap
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.ArgsFragment
import app.ui.BaseKViewModel
import app.ui.FocusHandler
import app.ui.FocusManager
import app.ui.ListAdapter
import com.zensatro.livestream.iptv.player.LoadingView
import app.ui.RecyclerAdapterWrapper
import app.ui.SportHomeViewModel
import app.ui.SportRouter
import app.ui.StateManager
import app.ui.Analytics
import app.ui.ViewUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zensatro.livestream.iptv.sport.R
import com.zensatro.livestream.iptv.sport.bean.SportHomeBottomBean
import com.zensatro.livestream.iptv.sport.bean.SportHomeRaceBean
import com.zensatro.livestream.iptv.sport.bean.SportHomeTitleBean
import com.zensatro.livestream.iptv.sport.databinding.FragmentSportHomeBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 体育 Tab 首页 Fragment。
 */
class SportHomeFragment : ArgsFragment(R.layout.fragment_sport_home) {

    private val mBinding by viewBinding(FragmentSportHomeBinding::bind)
    private val viewModel: SportHomeViewModel by viewModels()
    /**
     * Null until initView runs, so every observer calls it through safe calls.
     */
    private var adapter: ListAdapter? = null
    private var focusHandler: FocusHandler? = null

    // 当前显示的比赛
    private var currentRace: SportHomeRaceBean? = null

    // 首次比赛数据到达前为 true
    private var awaitingRaceFocus = true

    /**
     * Set only when raceData brings a non-empty list and reset in onVisibleChanged; DpadHandler
     * hides the button on DOWN only while this is true.
     */
    private var hotMatchesShown = false

    /**
     * Returns without doing anything unless the fragment is visible and StateManager reports state
     * 3; otherwise it shows the button and focuses it 200 ms later.
     */
    private fun revealMoreDetail() {
        if (!isVisible) {
            return
        }
        val stateManager = StateManager.getInstance()
        val loadingStateActive = stateManager.getState() == 3
        if (!loadingStateActive) {
            return
        }

        with(mBinding.tvMoreDetail) {
            ViewUtils.setShown(this, true)
            // The runnable goes through focusMoreDetail, which checks isVisible again when it
            // fires, because the fragment may have been hidden during the delay.
            postDelayed({ focusMoreDetail(this@SportHomeFragment) }, 200)
        }
    }

    override fun initData() {
        viewModel.loadBannerData()
    }

    override fun initView(view: View) {
        // Both handlers get the view and key code; LEFT opens the menu in each, but UP moves focus
        // in one and only re-shows the button in the other.
        focusHandler = FocusHandler(DpadHandler(), DpadFocusHandler())
        adapter = ListAdapter(focusHandler!!)
        with(mBinding) {
            // Keeps the focused row near 45% of the list's height while scrolling.
            recyclerView.setWindowAlignmentOffsetPercent(45.0f)
            recyclerView.adapter = RecyclerAdapterWrapper(adapter)
            bindMoreDetailListeners()
        }
    }

    private fun bindMoreDetailListeners() {
        with(mBinding) {
            tvMoreDetail.setOnClickListener { buttonView -> onMoreDetailClick(buttonView) }
            tvMoreDetail.setOnFocusChangeListener { buttonView, hasFocus ->
                onMoreDetailFocusChange(buttonView, hasFocus)
            }
            tvMoreDetail.setOnKeyListener { buttonView, keyCode, keyEvent ->
                onMoreDetailKey(buttonView, keyCode, keyEvent)
            }
        }
    }

    private inner class DpadHandler : (View, Int) -> Unit {
        override fun invoke(view: View, keyCode: Int) {
            if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                // Safe call, so LEFT does nothing when no callback is attached.
                fragmentCallback?.onShowMenu()
            } else if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                mBinding.tvMoreDetail.requestFocus()
            } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                if (!hotMatchesShown) return
                ViewUtils.setShown(mBinding.tvMoreDetail, false)
            }
        }
    }

    private inner class DpadFocusHandler : (View, Int) -> Unit {
        override fun invoke(view: View, keyCode: Int) {
            if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                fragmentCallback?.onShowMenu()
            } else if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                // Shows the button again after 200 ms without moving focus to it.
                mBinding.tvMoreDetail.postDelayed({
                    showMoreDetail()
                }, 200)
            }
        }

        private fun showMoreDetail() {
            ViewUtils.setShown(mBinding.tvMoreDetail, true)
        }
    }

    override fun getLoadingView(): LoadingView {
        return mBinding.loadingView
    }

    override fun getBaseViewModel(): BaseKViewModel {
        return viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the stored view so a later onFocusComing does not request focus on a view from
        // this destroyed hierarchy.
        FocusManager.getInstance().setFocusView(null)
    }

    /**
     * 将焦点交给上次记录的 View，没有记录时显示并聚焦“更多”按钮。
     */
    override fun onFocusComing(keycode: Int): Boolean {
        // Returns true whether it restores the stored view or falls back to revealMoreDetail; it
        // returns false only when an exception is caught.
        return try {
            if (FocusManager.getInstance().focusView != null) {
                FocusManager.getInstance().focusView?.requestFocus()
                true
            } else {
                revealMoreDetail()
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing again passes true to the restore request; hiding only calls StateManager.hide.
        if (!hidden) {
            onVisibleChanged(true)
        }else{
            StateManager.getInstance().hide()
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped before the first banner arrives, so the initial resume does not reload on top of
        // the load started in initData.
        if (!awaitingRaceFocus) {
            val stateManager = StateManager.getInstance()
            if (stateManager.getState() == 3) {
                // Passes false here, unlike onHiddenChanged, which passes true.
                onVisibleChanged(false)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        StateManager.getInstance().hide()
    }

    private fun onVisibleChanged(requestLoadingRestore: Boolean) {
        // Only a true result resets the hot flag, shows the state and reloads; the reloaded banner
        // then clears and rebuilds the list.
        val restored = FocusManager.getInstance().requestRestore(requestLoadingRestore)
        if (restored) {
            hotMatchesShown = false
            StateManager.getInstance().show()
            viewModel.loadBannerData()
        }
    }
    
    override fun initViewObservable() {
        viewModel.errorState.observe(this) {
            StateManager.getInstance().hide()

            // Uses the fragment's lifecycleScope and waits 200 ms before focusing the button.
            lifecycleScope.launch {
                delay(200)
                mBinding.tvMoreDetail.requestFocus()
            }
        }

        // 显示比赛数据
        viewModel.bannerData.observe(this) { race ->
            currentRace = race

            // The button is shown every time, but revealMoreDetail focuses it only under its own
            // visibility and state checks.
            ViewUtils.setShown(mBinding.tvMoreDetail, true)
            revealMoreDetail()

            // Clears the list, so anything added before the banner is lost. If hot data came first
            // as [title, hot], the banner leaves only [race].
            adapter?.clear()
            adapter?.add(0, race)

            awaitingRaceFocus = false
            FocusManager.getInstance().clearPending()
        }

        // 热门比赛
        viewModel.hotData.observe(this) { hot ->
            val startIndex = if (adapter?.size() == 0) 0 else 1
            adapter?.add(startIndex, SportHomeTitleBean("热门赛程"))
            adapter?.add(startIndex + 1, hot)
        }

        viewModel.raceData.observe(this) { race ->
            if (race.matchItemList.isNullOrEmpty()) {
                return@observe
            }
            hotMatchesShown = true
            // Appended at the end, so after banner and hot data the list is [race, title, hot,
            // title, race, bottom].
            adapter?.add(SportHomeTitleBean("我的焦点赛事"))
            adapter?.add(race)
            adapter?.add(SportHomeBottomBean())

        }

        viewModel.raceFinished.observe(this) {
            StateManager.getInstance().hide()
        }
    }

    companion object {

        /**
         * Takes the fragment explicitly because the companion has no instance, and does nothing if
         * the fragment is no longer visible.
         */
        private fun focusMoreDetail(fragment: SportHomeFragment) {
            if (fragment.isVisible) {
                fragment.mBinding.tvMoreDetail.requestFocus()
            }
        }
    }

    private fun onMoreDetailClick(buttonView: View) {
        // Clicks do nothing until the first banner has set currentRace.
        val race = currentRace ?: return
        SportRouter.openMatch(
            requireContext(),
            race.matchID,
            race.status,
            race.title,
            1
        )

        // Sends the tracked event with the race title under comp_name.
        ArrayMap<String, Any>().apply {
            this["comp_name"] = race.title
            Analytics.track("sport_banner_click", this)
        }
    }

    private fun onMoreDetailKey(buttonView: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Only key-down events are handled; key-up and other keys return false and fall through to
        // default handling.
        if (KeyEvent.ACTION_DOWN == keyEvent.action) {
            // RIGHT and UP are consumed so focus stays on the button.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                fragmentCallback?.onShowMenu()
                return true
            }
            if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                return true
            }
            if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                // DOWN is always consumed, but focus moves into the list only when it has child
                // views.
                if(mBinding.recyclerView.childCount != 0) {
                    mBinding.recyclerView.requestFocus()
                }
                return true
            }
        }
        return false
    }

    private fun onMoreDetailFocusChange(buttonView: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Stores the button as the focus view that onFocusComing later restores; losing focus
            // leaves the stored view unchanged and only restyles.
            FocusManager.getInstance().setFocusView(buttonView)
        }
        ViewUtils.setTextColorRes(
            mBinding.tvMoreDetail,
            if (hasFocus) R.color.color_1A1A1A else R.color.white_80
        )
        ViewUtils.setBackgroundRes(
            mBinding.tvMoreDetail,
            if (hasFocus) R.drawable.ic_more_focus else R.drawable.ic_more_normal
        )
    }
}
