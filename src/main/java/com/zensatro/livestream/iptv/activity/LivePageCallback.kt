/*
 * Stores the live page data fetched during startup in DataCache; failures are ignored and do not
 * affect LaunchActivity's countdown.
 */
package com.zensatro.livestream.iptv.activity

import app.ui.DataCache
import com.zensatro.livestream.iptv.common.model.bean.LivePageData
import com.zensatro.livestream.iptv.model.repository.DataCallback

class LivePageCallback: DataCallback<LivePageData> {
    override fun onSuccess(data: LivePageData?) {
        DataCache.setLivePageData(data);
    }

    override fun onFail(errCode: Int, errMsg: String?) {
    }
}
