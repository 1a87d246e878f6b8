/*
 * Drives the self-built channel screen from view-model data. initView fills the left menu and
 * wires focus moves inside it to selectMenu. It also places the import fragment and binds the
 * channel grid to the view model's LiveData, and initData triggers the first load. List contents,
 * single-row refreshes and import results all return through observers, so every reload goes
 * through loadSelfChannel. Clicks and the MENU key end in onChannelClick or showManage, whose
 * dialog result calls the view model.
 */
package com.zensatro.livestream.iptv.personal.selfbuilt

import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import androidx.activity.viewModels
import app.ui.DeleteManageDialogFragment
import app.ui.ListAdapter
import app.ui.RecyclerAdapterWrapper
import app.ui.RetrofitClient
import app.ui.SelfBuildImportFragment
import app.ui.SelfBuiltChannelAdapter
import app.ui.SelfBuiltLiveViewModel
import by.kirich1409.viewbindingdelegate.viewBinding as activityViewBinding
import app.ui.setVisible
import com.dianshijia.tvrecyclerview.widget.OnOverstepBorderListener
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.personal.R
import com.zensatro.livestream.iptv.personal.bean.SelfBuiltChannelData
import com.zensatro.livestream.iptv.personal.databinding.PerActivitySelfBuiltLiveBinding

/**
 * 自建频道 (route presenter/selfbuild): import a channel group by its 6-digit code
 * (SelfBuildImportFragment), and manage the imported groups: OK on a channel plays it in the live
 * player, OK on a group's header or MENU on a channel offers show/hide and delete
 * (DeleteManageDialogFragment).
 */
class SelfBuiltLiveActivity : BaseKtActivity(R.layout.per_activity_self_built_live) {
    private val mBinding by activityViewBinding(PerActivitySelfBuiltLiveBinding::bind)
    private val viewModel: SelfBuiltLiveViewModel by viewModels()
    private var rows: ListAdapter? = null

    override fun initView() {
        for (menu in viewModel.buildLeftMenu()) {
            // Menu entries are added in the view model's order, and selectMenu depends on that
            // order by child index.
            val item = layoutInflater.inflate(R.layout.per_item_self_build_channel, mBinding.llLeftMenu, false) as TextView
            item.text = menu.name
            mBinding.llLeftMenu.addView(item)
        }
        // The panel follows moves within the left menu only (not focus that lands there otherwise).
        mBinding.llLeftMenu.viewTreeObserver.addOnGlobalFocusChangeListener { old, new ->
            if (old?.parent == mBinding.llLeftMenu && new?.parent == mBinding.llLeftMenu) selectMenu(mBinding.llLeftMenu.indexOfChild(new))
        }
        // commitNow places the import fragment synchronously, so the container already holds it
        // when a menu selection toggles its visibility.
        supportFragmentManager.beginTransaction().replace(R.id.fl_import_container, SelfBuildImportFragment()).commitNow()
        val adapter = SelfBuiltChannelAdapter()
        // Every click is cast to a channel child entry; headers and channels are told apart in
        // onChannelClick.
        adapter.itemClickListener = { _, item -> onChannelClick(item as SelfBuiltChannelData.SelfBuiltChannelChildData) }
        // LEFT at a row's start goes back to the left menu's manage item.
        adapter.overstepListener = OnOverstepBorderListener { _, _, direction -> direction == 0 && mBinding.llLeftMenu.getChildAt(2).requestFocus() }
        rows = ListAdapter(adapter)
        mBinding.gridChannels.adapter = RecyclerAdapterWrapper(rows)
        viewModel.channelsLiveData.observe(this) { list ->
            mBinding.tvManageTips.setVisible(list.isEmpty())
            rows?.setItems(list, null)
        }
        // rowState carries a single row index, and only that row is rebound; for example, 3
        // refreshes row 3 alone.
        viewModel.rowState.observe(this) { rows?.notifyArrayItemRangeChanged(it, 1) }
        // An import (empty message) changes the list.
        viewModel.errorMessage.observe(this) { if (it.isNullOrEmpty()) viewModel.loadSelfChannel() }
        mBinding.llLeftMenu.getChildAt(0)?.requestFocus()
    }

    override fun initData() {
        viewModel.loadSelfChannel()
    }

    /**
     * Shows one panel per menu index: 0 shows the import fragment, and 2 shows the manage block
     * and reloads the list each time. 1 and 3 show the info text, with the web-create text for 1
     * and the code tips for 3. Any other index hides all three panels but still sets the tips
     * text.
     */
    private fun selectMenu(index: Int) {
        mBinding.flImportContainer.setVisible(index == 0)
        mBinding.llManage.setVisible(index == 2)
        mBinding.tvInfo.setVisible(index == 1 || index == 3)
        mBinding.tvInfo.setText(if (index == 1) R.string.self_build_web_create else R.string.self_build_code_tips)
        if (index == 2) viewModel.loadSelfChannel()
    }

    private fun onChannelClick(item: SelfBuiltChannelData.SelfBuiltChannelChildData) {
        // Header rows open group management; other rows play their url, passing url and name as
        // extras and an empty url when none is set.
        if (item.isHeader) {
            showManage(item, true)
        } else {
            val extras = Bundle()
            extras.putString("url", item.url)
            extras.putString("name", item.name)
            RetrofitClient.openLive(this, item.url ?: "", "自建频道", extras)
        }
    }

    /** Show/hide (the group from its header, else the channel) or delete the group. */
    private fun showManage(item: SelfBuiltChannelData.SelfBuiltChannelChildData, group: Boolean) {
        DeleteManageDialogFragment.newInstance().apply {
            setShielded(!item.alive)
            setResultCallback { delete ->
                when {
                    // Delete always removes the whole group by parentId, even when the dialog was
                    // opened from a single channel.
                    delete -> viewModel.deleteAllSelfBuildLive(item.parentId)
                    group -> viewModel.hideShowAllSelfBuildLive(item)
                    else -> viewModel.hideShowSelfBuildOneLive(item)
                }
            }
        }.show(supportFragmentManager, "DeleteManageDialogFragment")
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_MENU) {
            // MENU is consumed only when the focused grid view carries a channel entry as its tag;
            // otherwise the key goes on to normal dispatch.
            val focused = mBinding.gridChannels.findFocus()
            val item = focused?.tag as? SelfBuiltChannelData.SelfBuiltChannelChildData
            if (item != null) {
                showManage(item, item.isHeader)
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
