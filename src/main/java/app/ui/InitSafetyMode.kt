/*
 * Lists three thread-safety modes used during initialization.
 */
package app.ui

/**
 * 初始化时使用的线程安全模式
 */
enum class InitSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
