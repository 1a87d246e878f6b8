package shared

import android.content.Context
import java.io.File

/**
 * The loading animation video the player shows while a stream starts, kept in the app's files.
 * With none cached the player shows no animation. No animation address is configured in this
 * build, so [download] has nothing to fetch.
 */
class LoadingAnimCache private constructor() {

    fun getPath(context: Context): String? {
        val file = File(context.filesDir, FILE_NAME)
        return if (file.isFile && file.length() > 0) file.absolutePath else null
    }

    fun download(context: Context) {
    }

    companion object {
        private const val FILE_NAME = "vod_loading_anim.mp4"
        private val INSTANCE = LoadingAnimCache()

        @JvmStatic
        fun getInstance(): LoadingAnimCache = INSTANCE
    }
}
