/*
 * Receives the feedback list that LaunchActivity.loadHomeData requests and passes it to DataCache
 * as received, null included. On failure it only logs the code and message, and startup does not
 * wait on it.
 */
package com.zensatro.livestream.iptv.activity

import app.ui.DataCache
import app.ui.LogUtil
import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean
import com.zensatro.livestream.iptv.model.repository.DataCallback

class FeedbackListCallback: DataCallback<List<FeedBackBean>> {
    override fun onSuccess(data: List<FeedBackBean>?) {
        DataCache.setFeedbackList(data)
    }

    override fun onFail(errCode: Int, errMsg: String?) {
        LogUtil.log("TAG", "getFeedbackList onFail, code:   " + errCode + ", msg:  " + errMsg)
    }

}
