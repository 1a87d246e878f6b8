/*
 * Base view model that holds a sequence number, which is -1 until set, a Boolean loading state
 * that loadingState2 exposes as the same instance, and empty start and stop hooks.
 */
package app.ui

open class LoadingViewModel : BaseKViewModel() {

    // 序列
    private var sequence = -1L

    private val loadingState = StateLiveData<Boolean>()

    val loadingState2: StateLiveData<Boolean> get() = loadingState

    open fun onStart() {
    }

    open fun onStop() {

    }

    /**
     * 当前序列
     */
    fun getSequence(): Long {
        return sequence
    }

    /**
     * 设置当前序列
     */
    fun setSequence(sequence: Long) {
        this.sequence = sequence
    }

}
