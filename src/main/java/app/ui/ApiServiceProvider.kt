package app.ui

import com.tv.core.net.TGNetManager

/** The suspend APIs of the search and sport areas, made once from the app's Retrofit. */
object ApiServiceProvider {
    private var sportApi: SportApi? = null
    private var searchApi: SearchApi? = null

    @JvmStatic
    fun getSportApi(): SportApi = sportApi ?: TGNetManager.getInstance().create(SportApi::class.java).also { sportApi = it }

    @JvmStatic
    fun getSearchApi(): SearchApi = searchApi ?: TGNetManager.getInstance().create(SearchApi::class.java).also { searchApi = it }
}
