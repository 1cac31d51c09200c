/*
 * Plain LiveData holders with no logic; screens that share one instance write and observe them
 * directly, and premiumEvent carries no payload, only the fact of a change.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-wide events between the screens of the bottom-nav main: [flag] asks the main screen to
 * act on a finished work, [premiumEvent] / [premiumState] tell lists the premium state changed.
 */
class SharedViewModel : ViewModel() {
    val flag = MutableLiveData<Boolean>()
    val premiumEvent = MutableLiveData<Unit>()
    val premiumState = MutableLiveData<Boolean>()
}
