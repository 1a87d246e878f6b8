package app.ui

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import support.DisplayConfig
import java.security.MessageDigest

/**
 * App-wide small helpers: screen scale against the 1920x1080 design, JSON request bodies, and
 * the signature a VIP stream URL carries.
 */
object AppUtils {
    private val gson = Gson()
    private val JSON = MediaType.parse("application/json; charset=utf-8")

    @JvmStatic
    fun getWidthScale(): Float = DisplayConfig.getScreenWidth() / 1920f

    @JvmStatic
    fun getHeightScale(): Float = DisplayConfig.getScreenHeight() / 1080f

    @JvmStatic
    fun toJsonBody(value: Any?): RequestBody = RequestBody.create(JSON, gson.toJson(value))

    /** Adds t (epoch s) and sign = md5(token + path + t) to url. */
    @JvmStatic
    fun signUrl(url: String): String {
        val t = System.currentTimeMillis() / 1000
        val path = url.substringAfter("://").substringAfter('/', "").substringBefore('?')
        val token = SessionManager.getInstance().token ?: ""
        val digest = MessageDigest.getInstance("MD5").digest("$token/$path$t".toByteArray())
        val sign = digest.joinToString("") { "%02x".format(it) }
        return url + (if (url.contains('?')) "&" else "?") + "t=$t&sign=$sign"
    }
}
