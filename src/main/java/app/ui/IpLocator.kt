package app.ui

import android.content.Context
import com.google.gson.JsonParser
import com.tv.core.net.TGNetManager
import okhttp3.Request

/**
 * Asks the address-to-city service where this device is (the request goes through the app's
 * network client, so the host setting applies) and tells the callback on the main thread.
 */
object IpLocator {
    interface Callback {
        fun onCity(country: String, city: String)

        fun onFail(message: String)
    }

    @JvmStatic
    fun requestCity(url: String, context: Context, callback: Callback) {
        ThreadPoolManager.getInstance().execute {
            try {
                val request = Request.Builder().url(url).build()
                TGNetManager.getInstance().okHttpClient.newCall(request).execute().use { response ->
                    val body = response.body()?.string()
                    if (!response.isSuccessful || body.isNullOrEmpty()) {
                        throw IllegalStateException("HTTP " + response.code())
                    }
                    val json = JsonParser.parseString(body).asJsonObject
                    val data = if (json.has("data") && json.get("data").isJsonObject) json.getAsJsonObject("data") else json
                    val country = data.get("country")?.asString ?: ""
                    val city = data.get("city")?.asString ?: ""
                    UiHandler.getInstance().post { callback.onCity(country, city) }
                }
            } catch (e: Exception) {
                UiHandler.getInstance().post { callback.onFail(e.toString()) }
            }
        }
    }
}
