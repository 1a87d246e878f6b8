package app.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** A lazy value without locking: first access must stay on one thread. */
fun <T> lazyNone(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/** Shows the text as a toast. */
fun String.toast() = ToastUtils.show(this)

/** Dispatchers by the work they run. */
fun io(): CoroutineDispatcher = Dispatchers.IO

fun background(): CoroutineDispatcher = Dispatchers.Default

fun main(): CoroutineDispatcher = Dispatchers.Main

/** The level below which log lines are dropped (android.util.Log priorities; 5 = WARN). */
object LogConfig {
    @JvmStatic
    var level: Int = 5
        private set

    @JvmStatic
    fun setLevel(level: Int) {
        this.level = level
    }
}
