/*
 * Rx consumer that casts each value to Bitmap and sets it on the preview model's bitmapEvent; any
 * other type throws ClassCastException.
 */
package app.sketch2

import android.graphics.Bitmap

class BitmapConsumer(private val viewModel: PreviewViewModel, private val kind: Int) : io.reactivex.functions.Consumer<Any?> {

    fun handleBitmap(bitmap: Bitmap) {
        viewModel.bitmapEvent.setValue(bitmap)
    }

    override fun accept(o: Any?) {
        handleBitmap(o as Bitmap)
    }
}
