package app.ui

import com.zensatro.livestream.iptv.common.event.NormalVodType

/** A page group shown as a row of cards. */
class NormalPresenter : CardRowPresenter() {
    override fun itemsOf(data: Any?) = (data as NormalVodType).cardList
}
