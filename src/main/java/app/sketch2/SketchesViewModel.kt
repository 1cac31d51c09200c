/*
 * Tells the screen to close through a Boolean LiveData event.
 */
package app.sketch2

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

class SketchesViewModel : BaseViewModel() {
    val finishEvent = MutableLiveData<Boolean>()
}
