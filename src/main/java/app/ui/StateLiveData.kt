package app.ui

import androidx.lifecycle.MutableLiveData

/** A state the screen observes (e.g. collected or not). */
class StateLiveData<T> : MutableLiveData<T>()
