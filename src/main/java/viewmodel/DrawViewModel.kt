/*
 * Both load paths pass a URI string to the shared ImageLoader and publish the bitmap in
 * bitmapEvent. Saving runs the repository's task on an IO thread and posts its string result to
 * messageEvent on the main thread.
 */
package viewmodel

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.preview.SketchRepository
import app.ui.ObservableData
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.privivik.coloring.game.data.model.FeatureType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The drawing screen's data: loads the picture to draw on and saves the finished drawing as a PNG
 * in the artwork's folder.
 */
class DrawViewModel(private val repository: SketchRepository) : BaseViewModel() {

    /** The loaded picture, shown under the strokes. */
    val bitmapEvent = MutableLiveData<Bitmap>()
    val soundEvent = ObservableData<Unit>()
    /** The path of the saved PNG. */
    val messageEvent = ObservableData<String?>()

    /** A relative image_url is resolved against the base URL by the app's image downloader. */
    fun loadImageFromNetwork(url: String) = loadImage(url)

    /**
     * Prefixes the file scheme so ImageLoader reads a local path as a URI.
     */
    fun loadImageFromLocal(path: String) = loadImage("file://$path")

    private fun loadImage(uri: String) {
        // Only completion is handled, so a failed or cancelled load leaves bitmapEvent unchanged.
        ImageLoader.getInstance().loadImage(uri, object : SimpleImageLoadingListener() {
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                bitmapEvent.value = loadedImage
            }
        })
    }

    fun saveSketchImage(bitmap: Bitmap, nameFile: String, featureType: FeatureType) {
        val disposable = repository.createSaveTask(bitmap, nameFile, featureType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ messageEvent.value = it }, { it.printStackTrace() })
        // Kept in the base model's compositeDisposable along with its other subscriptions.
        compositeDisposable.add(disposable)
    }
}
