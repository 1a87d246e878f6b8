/*
 * Shows a grid of points-for-VIP exchange offers and drives the exchange through a ViewModel
 * shared with the host activity. initData asks the ViewModel to load offers, and the exchangeList
 * observer refills the adapter. Tapping an offer either sends a logged-out user to login or opens
 * a confirmation dialog whose confirm button calls exchangeVip. The outcome comes back through
 * messageState: an empty message is treated as success, and anything else is shown as a toast.
 */
package app.ui

import android.view.View
import androidx.fragment.app.activityViewModels
import com.dianshijia.tvrecyclerview.widget.TvVerticalGridView
import com.zensatro.livestream.iptv.common.bean.Empty60Type
import com.zensatro.livestream.iptv.common.bean.JfExchangeDetail
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.exchange.ExchangeVipActivity

class ConsumeJfFragment : BaseLayoutFragment(R.layout.fragment_consume_jf) {
    /**
     * Activity-scoped, so every fragment in the same activity that uses activityViewModels gets
     * this same instance, including its overstep flag.
     */
    private val viewModel: ExchangeVipViewModule by activityViewModels()
    private var gridView: TvVerticalGridView? = null
    private var listAdapter: PresenterAdapter? = null

    private inner class ExchangeAdapter : MultiTypeAdapter() {
        init {
            register(JfExchangeDetail::class.java, ExchangeItemAdapter().apply {
                // Login state is checked at click time, not at bind time, so a user who logs in
                // later can exchange without reloading the list.
                setOnItemClick { _, data ->
                    val item = data as JfExchangeDetail
                    if (SessionManager.getInstance().isLoggedIn().not()) {
                        LoginNavigator.navigate("积分", "积分兑换会员", requireContext())
                    } else {
                        showExchangeDialog(item)
                    }
                }
            })
            register(Empty60Type::class.java, EmptyBinder(0, 110))
        }
    }

    override fun initData() {
        viewModel.loadJfExchangeList()
    }

    /**
     * Hands focus to the grid and always reports it as handled; if the grid has not been created
     * yet, the call still returns true.
     */
    override fun onFocusComing(direction: Int): Boolean {
        gridView?.requestFocus()
        return true
    }

    override fun initView(view: View) {
        gridView = view.findViewById(R.id.exchange_grid_view)
        gridView?.apply {
            setVerticalSpacing(AppUtils.getHeightScale().times(30).toInt())
            setEnableAutoSelected(false)
        }

        listAdapter = PresenterAdapter(ExchangeAdapter())
        gridView?.adapter = RecyclerAdapterWrapper(listAdapter)
        // Only an overstep with direction value 0 is forwarded to the ViewModel, while the
        // listener returns true for every direction.
        gridView?.setOverstepBorderListener { focused, holder, direction ->
            if (direction == 0) {
                viewModel.overstep.value = true
            }
            true
        }
    }

    override fun observeViewModel() {
        viewModel.messageState.observe(this) { message ->
            if (message.isEmpty()) {
                (activity as? ExchangeVipActivity)?.onExchangeSuccess()
                VipManager.refreshVipInfo()
                showSuccessDialog()
            } else {
                ToastUtils.show(message)
            }
        }
        // Each emission replaces the whole content and places the offers between two Empty60Type
        // rows, so a list of 3 offers yields 5 adapter items.
        viewModel.exchangeList.observe(this) { list ->
            listAdapter?.clear()
            listAdapter?.add(Empty60Type())
            listAdapter?.let { it.addAll(it.size(), list) }
            listAdapter?.add(Empty60Type())
        }
    }

    private fun showSuccessDialog() {
        ExchangeSuccessDialog().show(childFragmentManager, "ExchangeSuccessDialog")
    }

    private fun showExchangeDialog(data: JfExchangeDetail) {
        CommonTipsDialog.create().apply {
            setMessage("是否确认使用${data.points}积分兑换")
            setSubMessage("${data.duration}日VIP会员权益")
            setConfirmText("确定兑换")
            setCancelText("取消")
            setListener(object : CommonTipsDialog.Listener {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    viewModel.exchangeVip(data)
                }
            })
        }.show(childFragmentManager, "CommonTipsDialog")
    }
}
