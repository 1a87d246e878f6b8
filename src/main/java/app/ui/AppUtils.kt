package app.ui

import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.google.gson.Gson
import com.tv.core.net.TGNetManager
import okhttp3.MediaType
import okhttp3.RequestBody
import support.DisplayConfig

/**
 * Small app-wide helpers: JSON request bodies, the points API, the screen's scale against the
 * 1920x1080 design, and the image cache setting.
 */
object AppUtils {
    private val gson = Gson()
    private val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

    /** The points API on the app's network client. */
    @JvmStatic
    val jfApi: PointsApi
        get() = TGNetManager.getInstance().create(PointsApi::class.java)

    /** A JSON body of any bean (Gson). */
    @JvmStatic
    fun toJsonBody(any: Any): RequestBody = toJsonRequestBody(gson.toJson(any))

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
}
