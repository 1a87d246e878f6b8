package app.ui

import android.content.Context
import java.io.File

/**
 * Makes the app's folders on shared storage (downloads for updates, logs) once storage may be
 * used; the app-specific external folder, or the internal one when there is no external storage.
 */
class StorageInitializer private constructor() {
    companion object {
        private val instance = StorageInitializer()

        @JvmStatic
        fun getInstance(): StorageInitializer = instance
    }

    var rootDir: File? = null
        private set

    fun init(context: Context) {
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        for (name in arrayOf("download", "log")) {
            val dir = File(root, name)
            if (!dir.exists() && !dir.mkdirs()) {
                LogUtil.w("StorageInitializer", "cannot make $dir")
            }
        }
        rootDir = root
    }
}
