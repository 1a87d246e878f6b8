/*
 * Card adapter base that carries a category string. isVariety is true only when category equals
 * "综艺".
 */
package app.ui

import android.view.View
import com.zensatro.livestream.iptv.common.bean.VodFastEpisodeData

abstract class VodCategoryBase :CardAdapterBase(){
    open var category:String = "电影"
    val isVariety:Boolean get() = "综艺" == category
    open fun onEnter() {}
    open fun onEpisodeSelected(data:VodFastEpisodeData,view: View?) {}
}
