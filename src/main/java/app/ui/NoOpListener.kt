package app.ui

/**
 * 什么都不做的回调实现类（默认实现）
 */
open class NoOpListener : IndexCallback {

    /**
     * Ignores every index; subclasses override only the callbacks they need.
     */
    override fun onIndex(index: Int) {}

}
