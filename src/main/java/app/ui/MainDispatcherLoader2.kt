/*
 * Picks the DelaySupport used for delays: the main dispatcher only if the flag is set, the
 * dispatcher is available and it implements DelaySupport, and DefaultDelayExecutor.instance
 * otherwise.
 */
package app.ui

internal object MainDispatcherLoader2 {
    /**
     * 是否允许由主调度器处理延时，取自系统属性 kotlinx.coroutines.main.delay
     */
    @JvmField
    val delayEnabled = systemFlag("kotlinx.coroutines.main.delay", false)

    /**
     * Declared after delayEnabled, so the flag is already initialised when createMainDispatcher
     * reads it.
     */
    private val mainDispatcher: DelaySupport = createMainDispatcher()

    fun getMainDispatcher(): DelaySupport {
        return mainDispatcher
    }

    /**
     * 根据 delayEnabled 字段返回不同的实现
     */
    fun createMainDispatcher(): DelaySupport {
        if (!delayEnabled) return DefaultDelayExecutor.instance
        val main = CoroutineDispatchers.main()
        // 主调度器不可用或不支持延时时使用默认实现
        return if (main.isUnavailable() || main !is DelaySupport) DefaultDelayExecutor.instance else main
    }
}
