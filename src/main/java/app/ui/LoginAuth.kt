package app.ui

/**
 * What the app shows a signed-in user: whether the collect and recent (history) sections are on.
 * Both are on unless set otherwise.
 */
object LoginAuth {
    class AppInfo {
        var isShowCollect: Boolean = true
        var isShowRecent: Boolean = true
    }

    private val appInfo = AppInfo()

    @JvmStatic
    fun getAppInfo(): AppInfo = appInfo
}
