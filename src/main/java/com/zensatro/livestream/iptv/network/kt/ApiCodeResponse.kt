package com.zensatro.livestream.iptv.network.kt

/** The answers of the suspend APIs: the same envelope as every other answer. */
typealias ApiCodeResponse<T> = com.tv.core.net.BaseResponse<T>
