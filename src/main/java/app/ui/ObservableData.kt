package app.ui

import androidx.lifecycle.MutableLiveData

/** LiveData a view model publishes its events through. */
open class ObservableData<T> : MutableLiveData<T>()
