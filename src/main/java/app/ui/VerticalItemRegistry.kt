package app.ui

import androidx.lifecycle.LifecycleOwner
import com.zensatro.livestream.iptv.search.bean.SearchResultBean

/** The presenters of the search result grid. */
class VerticalItemRegistry(owner: LifecycleOwner) : MultiTypeAdapter() {
    init {
        register(SearchResultBean.SearchResultItem::class.java, SearchResultPresenter(owner))
    }
}
