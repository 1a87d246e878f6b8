package app.ui

/**
 * [Disposable] 表示一个可释放的句柄
 */
public fun interface Disposable {

    /**
     * 释放此句柄
     */
    public fun dispose()
}
