/*
 * Runs the VIP purchase screen: a grid of goods, two payment-type toggles and a QR code for the
 * current order. initView wires the grid so selecting an item asks the view model to create an
 * order, and switching payment type clears the QR image and asks it to retry the order. Goods,
 * order and payment results come back through the LiveData subscribed in observeData. Login state
 * from SessionManager decides whether the grid or the login prompt gets focus, and it is checked
 * again on each resume after the first. On destroy the screen reports a quit event summarising the
 * session, then cancels and releases VipManager work.
 */
package com.zensatro.livestream.iptv.user.vip

import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.ui.BaseBindingAdapter
import app.ui.Analytics
import support.ScaleAdapter
import app.ui.GoodsPresenter
import app.ui.LoginNavigator
import app.ui.PresenterAdapter
import app.ui.QrCodeUtils
import app.ui.RecyclerAdapterWrapper
import app.ui.SessionManager
import app.ui.ToastUtils
import app.ui.UserInfoHolder
import app.ui.VipManager
import app.ui.VipViewModel
import app.ui.getString2
import app.ui.pickGeneric
import app.ui.setVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.common.bean.OrderInfo
import com.zensatro.livestream.iptv.common.bean.VipGoodsData
import com.zensatro.livestream.iptv.common.loading.PagLoadingView
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.databinding.ActivityVipBinding
import java.util.HashMap

class VipActivity : BaseKtActivity(R.layout.activity_vip) {

    companion object {}

    override fun getLoadView(): PagLoadingView {
        return mBinding.loadView
    }

    private val mBinding by viewBinding(ActivityVipBinding::bind)

    /**
     * Null until initView creates it, so onGoodsLoaded's safe call skips setItems while it is
     * unset.
     */
    private var goodsAdapter : PresenterAdapter? = null

    private val viewModel: VipViewModel by viewModels()

    override fun provideViewModel(): VipViewModel {
        return viewModel
    }

    /**
     * Reported as order_id by reportQuit and reset to empty when a null order arrives.
     */
    private var orderId : String? = ""

    private var orderMessage: String = ""

    /**
     * True after the latest order loaded and false after a null one; reported as order_status.
     */
    private var orderReady: Boolean = false

    /**
     * Set only by onPaySuccess, so reportQuit in onDestroy sees the result of the payment.
     */
    private var paySuccess: Boolean = false

    /**
     * Last goods item selected in the grid; its pDesc becomes package_type, with a fallback label
     * when nothing was selected.
     */
    private var selectedGoods : VipGoodsData? = null

    /**
     * Lets onResume skip the first call, since initView has already refreshed user info by then.
     */
    private var firstResume = true

    /**
     * These extras are put by VipStrategyCenter.toPay, and a missing extra becomes an empty
     * string.
     */
    private val fromResourceName by lazy { intent?.getStringExtra("resource_name")?: "" }

    private val fromResourceId by lazy { intent?.getStringExtra("resource_id")?: "" }

    private val fromSource by lazy { intent?.getStringExtra("from")?: "" }

    /**
     * Only goods are loaded here; orders are created later, when an item is selected or the
     * payment type changes.
     */
    override fun loadData() {
        viewModel.loadGoods()
    }

    override fun observeData() {
        viewModel.apply {
            getGoodsList().observe(this@VipActivity) {onGoodsLoaded(it)}
            getOrderInfo().observe(this@VipActivity) { onOrderLoaded(it) }
            getPaySuccess().observe(this@VipActivity) { onPaySuccess(it) }
        }
    }

    /**
     * A null or empty list leaves both the grid and the login prompt unchanged.
     */
    private fun onGoodsLoaded(data : List<VipGoodsData>?){
        data?.let {
            if(it.isNotEmpty()){
                goodsAdapter?.setItems(it, null)
                if(SessionManager.getInstance().isLogin()){
                    mBinding.goodsGridView.requestFocus()
                    mBinding.noLoginView.setVisible(false)
                } else {
                    showNoLogin()
                }
            }
        }
    }

    /**
     * For a null order the error image is shown and the id cleared. Otherwise viewModel.isVip,
     * data.data and data.url go to pickGeneric, and its result is encoded as the QR bitmap.
     */
    private fun onOrderLoaded(data : OrderInfo?){
        if(data == null) {
            mBinding.qrCodeImage.setImageResource(R.drawable.ic_common_qr_code_load_error)
            orderMessage = "orderInfo is null time=" + System.currentTimeMillis()
            orderReady = false
            orderId = ""
        }else {
            orderReady = true
            val codeUrl = pickGeneric(viewModel.isVip, data.data, data.url)
            mBinding.qrCodeImage.setImageBitmap(QrCodeUtils.createQrCode(codeUrl))
            orderId = data.orderId
        }
    }

    /**
     * finish() leads to onDestroy, which runs reportQuit with paySuccess already true.
     */
    private fun onPaySuccess(success : Boolean?){
        paySuccess = true
        VipManager.setPaid(true)
        VipManager.refreshVipInfo()
        VipManager.cancelTasks()
        ToastUtils.show(getString2(R.string.pay_success))
        finish()
    }

    private fun showNoLogin() {
        mBinding.noLoginView.setVisible(true)
        mBinding.loginButton.requestFocus()
        mBinding.loginButton.setOnKeyListener { v, keyCode, event -> onNoLoginKey(v, keyCode, event) }
    }

    /**
     * Returns true for every key, so focus cannot leave the login button. Back finishes the
     * screen. Enter or centre opens login only on ACTION_DOWN, so each press navigates once.
     */
    private fun onNoLoginKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish()
            return true
        }

        if(event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)){
            LoginNavigator.navigate("会员页", fromSource, this)
        }


        return true
    }

    /**
     * On later resumes a logged-in user gets fresh user info and the prompt hides, so the grid can
     * take focus again.
     */
    override fun onResume() {
        super.onResume()
        if (SessionManager.getInstance().isLogin() && !firstResume) {
            refreshUserInfo()
            mBinding.noLoginView.setVisible(false)
            mBinding.goodsGridView.requestFocus()
        }
        firstResume = false
    }

    override fun initView() {
        // The raw spacing of 26 is passed through ScaleAdapter for the screen size.
        mBinding.goodsGridView.verticalSpacing = ScaleAdapter.getInstance().scale(26)
        //初始化商品列表适配器
        val presenter = GoodsPresenter()
        // Deselection events are ignored. The QR image is cleared first, so the old code is not
        // shown while the new order loads.
        presenter.setOnItemSelectedListener {
                _: View?, item: Any?, isSelected: Boolean ->
            if(isSelected){
                selectedGoods = item as VipGoodsData
                mBinding.qrCodeImage.setImageResource(0)
                viewModel.createOrder(selectedGoods?.pCode)
            }
        }

        goodsAdapter = PresenterAdapter(presenter)
        mBinding.goodsGridView.setOverstepBorderListener { view, holder, direction ->
            onTabOverstep(view, holder, direction)
        }
        mBinding.goodsGridView.adapter = RecyclerAdapterWrapper(goodsAdapter)
        VipManager.refreshVipInfo()
        refreshUserInfo()

        // Either call runs resetQrCode, so an order retry is requested as soon as the screen
        // opens.
        if(SessionManager.getInstance().isMalaysiaUser()){
            selectSecondPayType()
        }else{
            selectFirstPayType()
        }
    }

    /**
     * Direction 0 selects the first payment type and 2 the second. Any other value changes nothing
     * but is still consumed by returning true.
     */
    private fun onTabOverstep(v : View?, p: BaseBindingAdapter.BaseViewHolder?, d: Int): Boolean{

        //越界方向为 0 时切到第一种支付方式，为 2 时切到第二种
        when(d) {
            0 -> {
                selectFirstPayType()
            }

            2 -> {
                selectSecondPayType()
            }

        }
        return true
    }

    /**
     * The colour depends on diff divided by 86400. For example, a diff of 31,622,400 gives 366,
     * which keeps the default colour, while 86,400 gives 1 and turns the text white_60. A negative
     * diff is checked before the server time, and the method returns early when server time is 0
     * or less.
     */
    private fun refreshUserInfo() {
        if(!SessionManager.getInstance().isLogin()){
            mBinding.userNameText.text = getString2(R.string.no_login)
            mBinding.vipInfoText.text = getString2(R.string.user_info_login_sendvip)
            return
        }
        mBinding.vipInfoText.text = UserInfoHolder.getVipDesc()
        mBinding.userNameText.text = SessionManager.getInstance().getUserName()
        val diff = VipManager.run { getExpireTime() - getServerTime()}
        if(diff < 0){
            mBinding.vipInfoText.setTextColor(Color.parseColor("#FFBD8D"))
            return
        }

        if(VipManager.getServerTime() <= 0){
            return
        }

        if(diff * 1f / (60 * 60 * 24) > 365f){
            //剩余时间大于365天，保持默认颜色
        }else{
            mBinding.vipInfoText.setTextColor(ContextCompat.getColor(this, R.color.white_60))
        }
    }

    /**
     * The early return stops repeated oversteps from requesting new orders. isVip is set before
     * resetQrCode, so the view model already holds the new value when the retry is asked for.
     */
    private fun selectFirstPayType() {
        if(mBinding.payType1View.isSelected){
            return
        }
        viewModel.isVip = false
        mBinding.payType1View.isSelected = true
        mBinding.payType2View.isSelected = false
        mBinding.payTypeDescImage.setImageResource(R.drawable.ic_pay_type1_desc)
        resetQrCode()

    }

    private fun resetQrCode() {
        mBinding.qrCodeImage.setImageResource(0)
        viewModel.retryCreateOrder()
    }

    private fun selectSecondPayType() {
        if(mBinding.payType2View.isSelected){
            return
        }
        viewModel.isVip = true
        mBinding.payType1View.isSelected = false
        mBinding.payType2View.isSelected = true
        mBinding.payTypeDescImage.setImageResource(R.drawable.ic_pay_type2_desc)
        resetQrCode()

    }

    /**
     * reportQuit runs first, while the order and payment fields still hold their final values.
     * VipManager tasks are cancelled before super.onDestroy and released after it.
     */
    override fun onDestroy() {
        reportQuit()
        VipManager.cancelTasks()
        super.onDestroy()
        VipManager.release()
    }

    private fun reportQuit(errorMsg : String? = "") {
        val data = HashMap<String, String>()

        data["package_type"] = selectedGoods?.pDesc?:"未知"
        // When pickGeneric returns null, a fixed fallback label is reported as the payment type.
        val payType = pickGeneric(viewModel.isVip, "马来", "支付宝微信") ?: "扫码"
        data["payment_type"] = payType
        data["order_status"] = if(orderReady) "成功" else "失败"
        data["pay_status"] = if(!paySuccess)"失败" else "成功"
        data["sources_id"] = fromResourceId
        data["sources_name"] = fromResourceName
        data["order_id"] = orderId?:""

        data["error_msg"] = errorMsg?:""
        data["user_type"] = VipManager.getUserType().toString()
        Analytics.report("vip_quit", data)

    }
}
