package app.ui

import android.content.Context

/** The app's version name ("" when the package manager does not know it). */
fun getVersionName(context: Context): String = try {
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
} catch (e: Exception) {
    ""
}
