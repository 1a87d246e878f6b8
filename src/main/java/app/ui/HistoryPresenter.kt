package app.ui

import com.zensatro.livestream.iptv.entity.HistoryVodType

/** The page's watch-history group as a row of cards. */
class HistoryPresenter : CardRowPresenter() {
    override fun itemsOf(data: Any?) = (data as HistoryVodType).cardList
}
