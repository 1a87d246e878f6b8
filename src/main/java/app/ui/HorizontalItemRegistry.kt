/*
 * Multi-type adapter for a horizontal row, mapping each item class to its presenter at
 * construction. A leading spacer, hot-search items and a trailing spacer each get their own
 * presenter.
 */
package app.ui

import androidx.lifecycle.LifecycleOwner
import com.zensatro.livestream.iptv.common.event.Horizontal100pxLeftEmpty
import com.zensatro.livestream.iptv.common.event.Horizontal70pxRightEmptyEvent
import com.zensatro.livestream.iptv.search.bean.SearchHotDataBean

class HorizontalItemRegistry(owner: LifecycleOwner) : MultiTypeAdapter() {

    init {
        register(Horizontal100pxLeftEmpty::class.java, LeftEmptyPresenter(40))
        register(SearchHotDataBean.SearchHotItemBean::class.java, SearchHotAdapter(owner))
        register(Horizontal70pxRightEmptyEvent::class.java, SpacerPresenter(40))
    }

}
