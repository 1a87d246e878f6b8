/*
 * Builds a points screen from a left menu given by the view model, with the exchange fragment in
 * one container and a list of text rows in another. Focusing or clicking a menu item calls
 * selectMenu, which marks that item, shows the fragment for index 1 or the row list otherwise, and
 * asks the view model for tasks (0) or history (2). The taskList and detailList observers then
 * rebuild the rows through showRows. The points label is reloaded from jfApi when data loads, on
 * every resume and when the fragment reports an exchange.
 */
package com.zensatro.livestream.iptv.user.exchange

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.AppUtils
import app.ui.ConsumeJfFragment
import app.ui.ExchangeVipViewModule
import by.kirich1409.viewbindingdelegate.viewBinding as activityViewBinding
import app.ui.setVisible
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.databinding.ActivityExchangeVipBinding
import com.zensatro.livestream.iptv.user.login.GiftsVipActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 积分 (route user/exchangevip): the user's points, and a left menu of earn (unfinished daily
 * tasks; a task with a link shows its QR code), exchange (ConsumeJfFragment) and detail (points
 * history). A pending register gift opens GiftsVipActivity.
 */
class ExchangeVipActivity : BaseKtActivity(R.layout.activity_exchange_vip) {
    private val mBinding by activityViewBinding(ActivityExchangeVipBinding::bind)
    private val viewModel: ExchangeVipViewModule by viewModels()
    /**
     * Label TextViews in the order they were added. selectMenu compares these list positions with
     * menu.index, so the highlight follows the right item only when buildLeftMenu numbers its
     * items from 0 in that order.
     */
    private val menuViews = ArrayList<TextView>()

    override fun initView() {
        for (menu in viewModel.buildLeftMenu()) {
            val item = layoutInflater.inflate(R.layout.item_exchange_jf, mBinding.llLeftMenu, false)
            val text = item.findViewById<TextView>(R.id.tv_exchange_name)
            text.text = menu.name
            // Focus selects as well as a click does, so moving the remote over the menu switches
            // the content without pressing OK.
            item.setOnFocusChangeListener { _, focused -> if (focused) selectMenu(menu.index) }
            item.setOnClickListener { selectMenu(menu.index) }
            mBinding.llLeftMenu.addView(item)
            menuViews.add(text)
        }
        // commitNow attaches the exchange fragment at once; selectMenu only toggles its
        // container's visibility and never replaces it.
        supportFragmentManager.beginTransaction().replace(R.id.fl_exchange_container, ConsumeJfFragment()).commitNow()
        // A task row with a url opens its QR code when clicked; a row without one does nothing.
        viewModel.taskList.observe(this) { list ->
            showRows(list.map { task ->
                "${task.name}  +${task.points}" to { task.url?.let { openQrCode(it) } ?: Unit }
            })
        }
        viewModel.detailList.observe(this) { list ->
            showRows(list.map { "${it.name}  ${it.points}" to {} })
        }
        // When overstep is true, focus moves to the second menu item, which fires its focus
        // listener and so selects it.
        viewModel.overstep.observe(this) { if (it) mBinding.llLeftMenu.getChildAt(1)?.requestFocus() }
        // Focusing the first item triggers selectMenu through its focus listener, so the first
        // content loads without any key press.
        mBinding.llLeftMenu.getChildAt(0)?.requestFocus()
    }

    override fun initData() {
        refreshPoints()
        lifecycleScope.launch {
            // A thrown error, an unsuccessful response or missing data all become null, and the
            // elvis return then ends the coroutine without opening the gift screen.
            val gift = try {
                withContext(Dispatchers.IO) { AppUtils.jfApi.getRegisterPoint() }.takeIf { it.isSuccess }?.data
            } catch (e: Exception) {
                null
            } ?: return@launch
            val intent = Intent(this@ExchangeVipActivity, GiftsVipActivity::class.java)
            intent.putExtra("key_jf", gift.points)
            intent.putExtra("key_day", gift.days)
            intent.putExtra("key_exchange_jf", gift.exchangePoints)
            intent.putExtra("key_id", gift.id)
            startActivity(intent)
        }
    }

    private fun selectMenu(index: Int) {
        // The highlight goes on each label's parent, the inflated item, and only the item whose
        // position equals index is selected.
        menuViews.forEachIndexed { i, v -> (v.parent as View).isSelected = i == index }
        // Exactly one of the two containers is visible: the fragment for index 1, the row list for
        // any other index.
        mBinding.flExchangeContainer.setVisible(index == 1)
        mBinding.llContentList.setVisible(index != 1)
        when (index) {
            0 -> viewModel.getJfTask()
            2 -> viewModel.loadJfDetailList()
        }
    }

    private fun showRows(rows: List<Pair<String, () -> Unit>>) {
        // Old rows are removed first, so loading the same list again replaces the rows rather than
        // stacking them.
        mBinding.llContentList.removeAllViews()
        for ((label, action) in rows) {
            val item = layoutInflater.inflate(R.layout.item_exchange_jf, mBinding.llContentList, false)
            item.findViewById<TextView>(R.id.tv_exchange_name).text = label
            item.setOnClickListener { action() }
            mBinding.llContentList.addView(item)
        }
    }

    private fun openQrCode(url: String) {
        startActivity(Intent(this, JfQrCodeActivity::class.java).putExtra("user/jfQrCodeUrl", url))
    }

    private fun refreshPoints() {
        lifecycleScope.launch {
            val points = try {
                withContext(Dispatchers.IO) { AppUtils.jfApi.getMinePoints() }.takeIf { it.isSuccess }?.data?.points
            } catch (e: Exception) {
                null
            }
            // A failed load shows 0. For example, 120 points gives the mine_jf string, a
            // full-width colon and "120".
            mBinding.tvMinePoints.text = getString(R.string.mine_jf) + "：" + (points ?: 0)
        }
    }

    /** ConsumeJfFragment: an exchange went through, so the points changed. */
    fun onExchangeSuccess() {
        refreshPoints()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on resume updates the total after returning from another activity, such as the
        // gift screen opened in initData.
        refreshPoints()
    }
}
