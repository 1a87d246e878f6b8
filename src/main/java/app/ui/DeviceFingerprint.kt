package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

/**
 * A stable id of this device: a SHA-256 of the Android id and the build's brand, model and
 * device, kept in the app's preferences once made.
 */
object DeviceFingerprint {
    private const val PREFS = "device_fingerprint"
    private const val KEY_ID = "id"

    @Volatile
    private var id: String? = null

    @JvmStatic
    fun init(context: Context) {
        if (id != null) return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        var saved = prefs.getString(KEY_ID, null)
        if (saved.isNullOrEmpty()) {
            saved = make(context)
            prefs.edit().putString(KEY_ID, saved).apply()
        }
        id = saved
    }

    @JvmStatic
    fun getId(): String {
        if (id == null) init(AppContext.getContext())
        return id!!
    }

    /** Gives the id to callback on the main thread; it is worked out on a pool thread. */
    fun requestToken(callback: (String) -> Unit) {
        ThreadPoolManager.getInstance().execute {
            val token = getId()
            UiHandler.getInstance().post { callback(token) }
        }
    }

    @SuppressLint("HardwareIds")
    private fun make(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val raw = "$androidId|${Build.BRAND}|${Build.MODEL}|${Build.DEVICE}"
        val digest = MessageDigest.getInstance("SHA-256").digest(raw.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
