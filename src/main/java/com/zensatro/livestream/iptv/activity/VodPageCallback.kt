/*
 * Finishes LaunchActivity's home data task. Success stores the vod page in PageDataCache, and both
 * success and failure count down once, so a failed page still lets entry proceed.
 */
package com.zensatro.livestream.iptv.activity

import app.ui.PageDataCache
import com.zensatro.livestream.iptv.common.bean.VodPageData
import com.zensatro.livestream.iptv.model.repository.DataCallback

class VodPageCallback(private val activity: LaunchActivity) : DataCallback<VodPageData> {
    override fun onFail(errCode: Int, errMsg: String?) {
        activity.countDown("loadData")
    }

    override fun onSuccess(data: VodPageData?) {
        PageDataCache.getInstance().setVodPageData(data)
        activity.countDown("loadData")
    }
}
