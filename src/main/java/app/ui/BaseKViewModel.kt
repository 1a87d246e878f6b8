/*
 * Base ViewModel exposing three lazily created LiveData holders for messages, tips and a boolean
 * flag, plus a delayed call to finish() that runs in viewModelScope and is also cancelled in
 * onCleared.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseKViewModel : ViewModel() {
    private var delayJob: Job? = null

    val messageData by lazy (LazyThreadSafetyMode.NONE) { MutableLiveData<String>() }

    val tipData by lazy (LazyThreadSafetyMode.NONE) { MutableLiveData<String>() }

    val loadingData by lazy (LazyThreadSafetyMode.NONE) { MutableLiveData<Boolean>() }

    override fun onCleared() {
        delayJob?.cancel()
        super.onCleared()
    }

    /**
     * Cancels any earlier pending delay first, so repeated calls restart the countdown and only
     * the latest call reaches finish().
     */
    fun delayFinish(delayMillis: Long) {
        delayJob?.cancel()
        delayJob = viewModelScope.launch {
            delay(delayMillis)
            finish()
        }
    }

    fun finish() {
        loadingData.value = true
    }

    fun clearMessage() {
        messageData.value = ""
    }

    fun clearTip() {
        tipData.value = ""
    }

    fun showLoading(msg: String = "") {
        messageData.value = msg
    }
}
