/*
 * Requests the app config from the repository and resolves its phone app address through
 * HostSetting. The address is shown as text and as a QR bitmap. A null config, a missing address
 * or an empty resolved address falls through to onFail, which shows the unavailable text and an
 * error image.
 */
package com.zensatro.livestream.iptv.user.mobile

import android.widget.ImageView
import android.widget.TextView
import app.ui.QrCodeUtils
import com.tv.core.net.constant.HostSetting
import com.zensatro.livestream.iptv.common.base.BaseKtActivity
import com.zensatro.livestream.iptv.common.model.bean.AppConfig
import com.zensatro.livestream.iptv.model.repository.DataCallback
import com.zensatro.livestream.iptv.model.repository.ULiveTvDataRepository
import com.zensatro.livestream.iptv.user.R

/**
 * The phone app guide (route setting/mobileDownload): a QR code of the phone app's address,
 * which the app config gives.
 */
class MobileGuideActivity : BaseKtActivity(R.layout.activity_mobile_guide) {

    private val qrView by lazy { findViewById<ImageView>(R.id.iv_mobile_qr) }
    private val urlView by lazy { findViewById<TextView>(R.id.tv_mobile_url) }

    override fun initData() {
        ULiveTvDataRepository.getInstance().appConfig(object : DataCallback<AppConfig> {
            override fun onSuccess(data: AppConfig?) {
                val url = data?.mobileAppUrl?.let { HostSetting.resolve(it) }
                if (url.isNullOrEmpty()) {
                    // The empty case reuses the failure display; onFail ignores its code and
                    // message.
                    onFail(0, null)
                    return
                }
                urlView.text = url
                qrView.setImageBitmap(QrCodeUtils.createQrCode(url, 500))
            }

            override fun onFail(code: Int, message: String?) {
                urlView.text = "手机版地址暂不可用"
                qrView.setImageResource(R.drawable.ic_common_qr_code_load_error)
            }
        })
    }

    override fun getPageName(): String = "mobile_guide"
}
