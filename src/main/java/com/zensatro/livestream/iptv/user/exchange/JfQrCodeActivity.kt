/*
 * Displays a URL taken from the launching intent both as text and as a QR code bitmap, each set
 * once in initView.
 */
package com.zensatro.livestream.iptv.user.exchange

import app.ui.QrCodeUtils
import by.kirich1409.viewbindingdelegate.viewBinding as activityViewBinding
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.user.R
import com.zensatro.livestream.iptv.user.databinding.ActivityJfQrCodeBinding

class JfQrCodeActivity : BaseKtActivity(R.layout.activity_jf_qr_code) {
    private val mBinding by activityViewBinding(ActivityJfQrCodeBinding::bind)
    private val qrCodeUrl by lazy {
        // Falls back to an empty string when the intent or extra is absent, and that empty value
        // still goes to createQrCode.
        intent?.getStringExtra("user/jfQrCodeUrl") ?: ""
    }

    override fun initView() {
        mBinding.tvQrCodeUrl.text = qrCodeUrl
        mBinding.ivQrCode.setImageBitmap(QrCodeUtils.createQrCode(qrCodeUrl))
    }

}
