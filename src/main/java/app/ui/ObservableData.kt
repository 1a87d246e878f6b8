package app.ui

import androidx.lifecycle.MutableLiveData

/** LiveData a view model publishes from any thread. */
class ObservableData<T> : MutableLiveData<T>() {
    fun postData(value: T) {
        postValue(value)
    }
}
