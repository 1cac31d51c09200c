/*
 * Publishes a bitmap and a message as LiveData, each holding only its latest value.
 */
package app.sketch2

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel

class PreviewViewModel : BaseViewModel() {
    val bitmapEvent = MutableLiveData<Bitmap>()
    val messageEvent = MutableLiveData<String>()
}
