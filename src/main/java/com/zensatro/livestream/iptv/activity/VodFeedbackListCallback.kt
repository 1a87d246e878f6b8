/*
 * Stores the vod feedback list fetched during startup in DataCache as received; failures are
 * ignored and do not hold up entry.
 */
package com.zensatro.livestream.iptv.activity

import app.ui.DataCache
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean
import com.zensatro.livestream.iptv.model.repository.DataCallback

class VodFeedbackListCallback: DataCallback<List<FeedBackBean>> {
    override fun onSuccess(data: List<FeedBackBean>?) {
        DataCache.setVodFeedbackList(data);
    }

    override fun onFail(errCode: Int, errMsg: String?) {
    }

}
