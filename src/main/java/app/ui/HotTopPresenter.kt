package app.ui

import com.zensatro.livestream.iptv.entity.HotTopVodType

/** The page's hot-list group as a row of cards. */
class HotTopPresenter : CardRowPresenter() {
    override fun itemsOf(data: Any?) = (data as HotTopVodType).cardList
}
