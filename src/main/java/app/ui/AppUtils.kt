package app.ui

import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.google.gson.Gson
import com.tv.core.net.TGNetManager
import okhttp3.MediaType
import okhttp3.RequestBody
import support.DisplayConfig
import java.security.MessageDigest

/**
 * Small app-wide helpers: JSON request bodies, the points and VIP APIs, the screen's scale against
 * the 1920x1080 design, the image cache setting, and the signature a VIP stream URL carries.
 */
object AppUtils {
    private val gson = Gson()
    private val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

    /** The points API on the app's network client. */
    @JvmStatic
    val jfApi: PointsApi
        get() = TGNetManager.getInstance().create(PointsApi::class.java)

    /** The VIP shop API on the app's network client. */
    @JvmStatic
    fun getNewApi(): VipApi = TGNetManager.getInstance().create(VipApi::class.java)

    /** A JSON body of any bean (Gson). */
    @JvmStatic
    fun toJsonBody(value: Any?): RequestBody = toJsonRequestBody(gson.toJson(value))

    @JvmStatic
    fun toJsonRequestBody(json: String): RequestBody = RequestBody.create(JSON, json)

    @JvmStatic
    fun getWidthScale(): Float = DisplayConfig.getScreenWidth() / 1920f

    @JvmStatic
    fun getHeightScale(): Float = DisplayConfig.getScreenHeight() / 1080f

    /** TV boxes have little memory: the image cache runs at Glide's low setting. */
    @JvmStatic
    fun loadDefaultImageConfig() {
        Glide.get(AppContext.getContext()).setMemoryCategory(MemoryCategory.LOW)
    }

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
