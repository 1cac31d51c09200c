package app.sketch2

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.preview.SketchListLoader
import app.preview.SketchRepository
import app.preview.SketchStorage
import app.preview.SketchTransactionRunner
import app.ui.ObservableData
import com.privivik.coloring.game.data.model.FeatureType
import com.privivik.coloring.game.data.model.Sketch
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SketchViewModel(
    private val repository: SketchRepository,
    private val useCase: SketchTransactionRunner,
    private val storage: SketchStorage
) : BaseViewModel() {

    val messageEvent = ObservableData<String?>()

    val sketchList = MutableLiveData<List<Sketch?>?>()

    fun saveBitmap(bitmap: Bitmap?, fileName: String, featureType: FeatureType) {
        val task = repository.createSaveTask(bitmap, fileName, featureType)

        // The task runs on the io scheduler and delivers on the main thread; success goes to messageEvent,
        // errors to CONSUMER_4.
        val disposable = task
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StringConsumer(this, 0), ThrowableConsumer.CONSUMER_4)

        // The disposable is registered with this view model so it can be released together with
        // it.
        compositeDisposable.add(disposable)
    }

    fun loadSketches() {
        // SketchListLoader mode 0 supplies the saved artworks; errors are routed to CONSUMER_3 rather than
        // CONSUMER_4.
        val task = Single.fromCallable(SketchListLoader(storage, 0))

        val disposable = task
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ItemsConsumer(this, 0), ThrowableConsumer.CONSUMER_3)

        compositeDisposable.add(disposable)
    }

    fun saveSketch(sketch: Sketch) {
        // The context is the IO dispatcher with an exception handler, and the job is cancelled with
        // viewModelScope.
        viewModelScope.launch(Dispatchers.IO.plus(CoroutineExceptionHandler { _, e -> e.printStackTrace() })) {
            useCase.runTransaction(sketch)
        }
    }
}
