/*
 * Fragment that shows a settings list in a TV grid, in one of two variants chosen by its tag. The
 * view model's item list is observed; each emission rebuilds the adapter contents and then fills
 * the name row and points row from the user session. Clicks from every registered binder go
 * through onItemClick. That method reports the click, then either handles the row's type directly
 * or routes to the row's URL, behind a login check when the row needs it. onResume refreshes the
 * user rows again.
 */
package app.ui

import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.viewModels
import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView
import com.jx.global.upgrade.XUpdate
import com.zensatro.livestream.iptv.common.bean.Empty60Type
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.bean.UserSettingExchangeItem
import com.zensatro.livestream.iptv.user.bean.UserSettingItem
import com.zensatro.livestream.iptv.user.bean.UserSettingOnlyLineItem
import com.zensatro.livestream.iptv.user.bean.UserSettingTwoLineItem
import com.zensatro.livestream.iptv.user.setting.UserCenterActivity
import com.therouter.TheRouter
import support.ScaleAdapter

class MineFragment : BaseLayoutFragment(R.layout.fragment_user_item) {

    private val viewModel by viewModels<UserSettingViewModel>()
    private var gridView: TvVerticalGridView? = null
    private var adapter: ItemListAdapter? = null

    /**
     * The tag must equal "MineFragment" exactly; it chooses which settings initData loads and
     * whether refreshUserItems runs at all.
     */
    private val isMineTab: Boolean
        get() = "MineFragment" == tag

    /**
     * Clears the adapter, then adds a spacer, the items and a second spacer in that order;
     * refreshUserItems reads fixed positions 1 and 4 of this list.
     */
    private fun refreshList(items: ArrayList<out Any>?) {
        adapter?.run {
            clear()
            addType(Empty60Type())
            replaceAll(items)
            addType(Empty60Type())
        }
    }

    /**
     * The click is reported before any branch runs, so it is reported even for rows that then do
     * nothing.
     */
    private fun onItemClick(item: UserSettingItem) {
        reportBonClick(item)
        // 修改头像
        if (item.type == 11) {
            context?.let {
                if (SessionManager.getInstance().isLoggedIn) TheRouter.build("user/info")
                    .navigation(it) else LoginNavigator.navigate("我的", "头像", it)
            }
            return
        }
        // 开机自启动
        if (item.type == 2) {
            toggleAutoStart(item)
            return
        }
        // 版本升级
        if (item.type == 1) {
            checkUpdate()
            return
        }
        if (item.type == 7) {
            LogReport.startCollect()
            return
        }
        // Any other type with an empty route does nothing more.
        if (item.routeUrl.isEmpty()) return
        if (item.needLogin && !SessionManager.getInstance().isLoggedIn) {
            context?.let { LoginNavigator.navigate("我的", item.name, it) }
        } else {
            TheRouter.build(item.routeUrl).navigation(context)
        }
    }

    /** 上报"我的"页点击（bon_name：升级项为"升级"，头像项为"头像"，其余为项名称）。 */
    private fun reportBonClick(item: UserSettingItem) {
        val bonName = when (item.type) {
            1 -> "升级"
            11 -> "头像"
            else -> item.name
        }
        Analytics.report(
            "mypage_bonclick", ArrayMap<String, Any?>().apply { put("bon_name", bonName) }
        )
    }

    /** 开机自启动项：取反开关，二级文案更新为"…已打开/已关闭"。 */
    private fun toggleAutoStart(item: UserSettingItem) {
        // Only two-line rows can toggle; a row of any other class is ignored, and the setting
        // stays unchanged.
        val two = item as? UserSettingTwoLineItem ?: return
        val next = !SessionManager.getInstance().isAutoStart
        SessionManager.getInstance().isAutoStart = next
        two.secondName = selectString(next, "开机自启动功能已打开", "开机自启动功能已关闭")
        Analytics.report(
            "mypage_bonclick", ArrayMap<String, Any?>().apply { put("bon_name", two.secondName) }
        )
        adapter?.notifyItem(item.type, 1)
    }

    /** 刷新"我的"页：名称项的两行文案与兑换项的数值。 */
    private fun refreshUserItems() {
        if (!isMineTab) return
        // If position 1 is not a two-line row, the cast yields null and only the notify below
        // runs.
        val nameItem = adapter?.items?.get(1) as? UserSettingTwoLineItem
        nameItem?.let {
            it.name = UserInfoHolder.displayName
            it.secondName = UserInfoHolder.secondLine
        }
        adapter?.notifyItem(1, 1)
        val jfItem = adapter?.items?.get(4) as? UserSettingExchangeItem
        // When logged in, points come from an async request; when logged out, the points row is
        // set to 0 at once.
        if (SessionManager.getInstance().isLoggedIn) {
            // Asynchronous: the callback writes into the row captured above; the list, when posted
            // later, refreshes the rows again (observeData).
            CoroutineLauncher.request { jf ->
                jfItem?.jfNum = jf
                adapter?.notifyItem(1, 4)
            }
        } else if (jfItem != null) {
            jfItem.jfNum = 0
            adapter?.notifyItem(1, 4)
        }
    }

    /** 点击版本升级：无更新提示，有更新走 XUpdate。 */
    private fun checkUpdate() {
        // If the session reports no pending update, only a toast is shown and XUpdate is never
        // built.
        if (!SessionManager.getInstance().hasUpdate) {
            ToastUtils.show("已经是最新版本啦")
            return
        }
        // With no attached context, nothing happens.
        context?.let { XUpdate.newBuild(it).updateUrl("upgrade").update() }
    }

    override fun initData() {
        super.initData()
        if (isMineTab) viewModel.loadAccountSettings() else viewModel.loadSettings()
    }

    override fun initView(rootView: View) {
        gridView = rootView.findViewById(R.id.grid_view)
        gridView?.verticalSpacing = ScaleAdapter.getInstance().scaleHeight(25)
        gridView?.setEnableAutoSelected(false)
        isMineTab
        // Returns true for every position; at position 0, focus is also handed back to a
        // UserCenterActivity host.
        gridView?.setOverstepBorderListener { _, _, position ->
            if (position == 0) {
                (activity as? UserCenterActivity)?.restoreFocus()
            }
            true
        }
        // 200 becomes the height of the spacer rows through EmptyBinder.
        val listAdapter = ItemListAdapter(SettingAdapter(200))
        adapter = listAdapter
        gridView?.adapter = RecyclerAdapterWrapper(listAdapter)
    }

    /**
     * Maps each row class to its binder; the exchange binder casts to UserSettingExchangeItem,
     * which is still passed on as a UserSettingItem.
     */
    inner class SettingAdapter(emptyHeight: Int) : MultiTypeAdapter() {
        init {
            register(
                UserSettingOnlyLineItem::class.java, UserSettingAdapter().apply {
                    itemClickListener = { _, item -> onItemClick(item as UserSettingItem) }
                })
            register(
                UserSettingExchangeItem::class.java, ExchangeItemBinder().apply {
                    itemClickListener = { _, item -> onItemClick(item as UserSettingExchangeItem) }
                })
            register(
                UserSettingTwoLineItem::class.java, TwoLineItemBinder().apply {
                    itemClickListener = { _, item -> onItemClick(item as UserSettingItem) }
                })
            register(Empty60Type::class.java, EmptyBinder(0, emptyHeight))
        }
    }

    override fun observeData() {
        // Each emission rebuilds the whole list, including both spacers, then shows the user's
        // name, state and points in it.
        viewModel.getItems().observe(this) {
            refreshList(it)
            refreshUserItems()
        }
    }

    /**
     * Focus entering this fragment always goes to the grid, and the move is reported as handled.
     */
    override fun onFocusComing(focusDirection: Int): Boolean {
        gridView?.requestFocus()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the user rows on every resume, so a change in login state made on another
        // screen shows up here.
        refreshUserItems()
    }
}
