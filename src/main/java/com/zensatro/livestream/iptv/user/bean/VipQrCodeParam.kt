package com.zensatro.livestream.iptv.user.bean

/** Body of the order calls: the goods code, its signature and, for the second pay type, the pay type. */
data class VipQrCodeParam(val pCode: String, val sign: String, val payType: Int? = null)
