package app.sketch2

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.preview.RepositoryCallable
import app.preview.SketchRepository
import app.preview.SketchTransactionRunner
import app.ui.ObservableData
import com.privivik.coloring.game.data.model.FeatureType
import com.privivik.coloring.game.data.model.Sketch
import kotlinx.coroutines.launch
import app.ads5.k8_2
import zn.m0_2

class SketchViewModel(
    private val repository: SketchRepository,
    private val useCase: SketchTransactionRunner
) : BaseViewModel() {

    val messageEvent = ObservableData<String?>()

    val sketchList = MutableLiveData<List<Sketch?>?>()

    fun saveBitmap(bitmap: Bitmap?, fileName: String, featureType: FeatureType) {
        val task = repository.createSaveTask(bitmap, fileName, featureType)

        // The task runs on vk.e_2.b and delivers on ik.b_2.a(); success goes to messageEvent,
        // errors to CONSUMER_4.
        val disposable = task
            .e(vk.e_2.b)
            .a(ik.b_2.a())
            .b(StringConsumer(this, 0), ThrowableConsumer.CONSUMER_4)

        // The disposable is registered with this view model so it can be released together with
        // it.
        com.facebook.internal.i_2.c(disposable, this)
    }

    fun loadSketches() {
        // RepositoryCallable(0) supplies the list; errors are routed to CONSUMER_3 rather than
        // CONSUMER_4.
        val task = rk.k_2(RepositoryCallable(0))

        val disposable = task
            .e(vk.e_2.b)
            .a(ik.b_2.a())
            .b(ItemsConsumer(this, 0), ThrowableConsumer.CONSUMER_3)

        com.facebook.internal.i_2.c(disposable, this)
    }

    fun saveSketch(sketch: Sketch) {
        // The context is m0_2.b combined with k8_2(4), and the job is cancelled with
        // viewModelScope.
        viewModelScope.launch(m0_2.b.plus(k8_2(4))) {
            useCase.runTransaction(sketch)
        }
    }
}
