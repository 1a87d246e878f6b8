package app.ui

import com.zensatro.livestream.iptv.common.bean.JfExchangeDetail

/** Reports a points exchange: the item and whether it went through. */
object PointsAnalytics {
    @JvmStatic
    fun report(data: JfExchangeDetail?, success: Boolean) {
        Analytics.onEvent("points_exchange", data?.name, data?.points, data?.duration, success)
    }
}
