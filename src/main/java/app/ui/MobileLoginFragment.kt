/*
 * Login page that shows a security-code URL, its QR code and the code, all fed by LoginViewModel
 * polling. Polling starts in onResume and again on each refresh click, and stops when the view is
 * destroyed. Focus stays on the refresh button, which the code moves there on errors, on expiry
 * and when focus enters the page.
 */
package app.ui

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.databinding.UserFragmentMobileLoginBinding

class MobileLoginFragment : BaseLayoutFragment(R.layout.user_fragment_mobile_login) {
    private val viewModel by activityViewModels<LoginViewModel>()
    private val mBinding by viewBinding(UserFragmentMobileLoginBinding::bind)
    override fun initView(view: View) {
        // Clicking resets the tip text and restarts polling.
        mBinding.btnRefresh.setOnClickListener {
            mBinding.tvTip.text = "二维码和安全码5分钟后过期，请及时登录；登录成功后页面会自动刷新。"
            viewModel.startPolling()
        }
        // On key down, DPAD down, left and right are consumed so focus cannot leave the button;
        // other keys and all key-up events pass through.
        mBinding.btnRefresh.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        true
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        true
                    }
                    else -> false
                }
            } else false
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.stopPolling()
    }
    /**
     * When the page is not visible, returns true without moving focus; otherwise focus goes to the
     * refresh button and the result is false.
     */
    override fun onFocusComing(direction: Int): Boolean {
        if (!isVisible) return true
        mBinding.btnRefresh.requestFocus()
        return false
    }
    override fun onResume() {
        super.onResume()
        viewModel.startPolling()
    }
    override fun observeData() {
        viewModel.apply {
            // A non-null value shows the URL cut at the first '?', e.g. "host/path?id=7" shows
            // "host/path". The QR code still encodes the full URL. A null value shows the error
            // image and focuses refresh.
            securityCodeData.observe(this@MobileLoginFragment) {
                it?.apply {
                    val shortUrl = url.substringBefore("?")
                    mBinding.tvUrl.text = shortUrl
                    mBinding.ivQrCode.setImageBitmap(
                        QrCodeUtils.createQrCode(
                            url,
                        )
                    )
                    mBinding.tvCode.text = code
                } ?: run {
                    mBinding.ivQrCode.setImageResource(R.drawable.ic_common_qr_code_load_error)
                    mBinding.btnRefresh.requestFocus()
                }
            }
            // Ignored while the page is hidden; otherwise marks the code expired, shows the error
            // image and focuses refresh so OK can reload.
            expiredData.observe(this@MobileLoginFragment) {
                if (!isVisible) return@observe
                mBinding.tvCode.text = "已过期"
                mBinding.tvTip.text = "该页面已过期，请按“OK键”刷新页面"
                mBinding.ivQrCode.setImageResource(R.drawable.ic_common_qr_code_load_error)
                mBinding.btnRefresh.requestFocus()
            }
        }
    }
}
