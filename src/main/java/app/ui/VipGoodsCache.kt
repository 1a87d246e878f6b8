package app.ui

import com.zensatro.livestream.iptv.common.bean.VipGoodsData

/** The VIP goods loaded once per run, shared by every visit to the VIP page. */
object VipGoodsCache {
    private val goods = ArrayList<VipGoodsData>()

    @JvmStatic
    fun getGoods(): MutableList<VipGoodsData> = goods
}
