package app.ui

import androidx.lifecycle.MutableLiveData
import com.zensatro.livestream.iptv.common.model.bean.CollectDataNew

/** What a collect page asks of its data: load page n (from 1), and the pages as they come in. */
interface PersonalFocusPointHandler {
    val liveData: MutableLiveData<CollectDataNew?>

    fun loadPage(page: Int)
}
