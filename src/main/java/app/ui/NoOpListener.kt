/*
 * Open FragmentCallback implementation whose onIndex does nothing with the index it receives.
 */
package app.ui

/**
 * 什么都不做的回调实现类（默认实现）
 */
open class NoOpListener : FragmentCallback {

    fun onIndex(index: Int) {}

}
