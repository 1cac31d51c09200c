package app.sketch2

import android.graphics.Bitmap
import app.base.BaseViewModel
import app.model.EffectType
import app.preview.SketchRepository
import app.preview.SketchTransactionRunner
import com.privivik.coloring.game.data.model.FeatureType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
// colouring screen
import android.graphics.Bitmap.CompressFormat
import androidx.lifecycle.viewModelScope
import com.privivik.coloring.game.data.model.Sketch
import io.reactivex.Single
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import w8.ColorItem
import java.io.File

class EffectViewModel(
    private val repository: SketchRepository,
    val useCase: SketchTransactionRunner
) : BaseViewModel() {

    /**
     * The stream is built from effectChannel, so values sent with trySend reach collectors of
     * effectFlow.
     */
    @JvmField val effectChannel = Channel<String>(Channel.UNLIMITED)
    @kotlin.jvm.JvmField val effectFlow = effectChannel.receiveAsFlow()
    /**
     * The effect starts as EFFECT_0, with no pending item, and enabled.
     */
    val effectState = MutableStateFlow(EffectType.EFFECT_0)
    val effectStateFlow = effectState.asStateFlow()
    val pendingItem = MutableStateFlow(null as ColorItem?)
    val pendingItemFlow = pendingItem.asStateFlow()
    @kotlin.jvm.JvmField val enabledState = MutableStateFlow(java.lang.Boolean.TRUE)
    val enabledFlow = enabledState.asStateFlow()


    fun saveBitmap(bitmap: Bitmap?, fileName: String, featureType: FeatureType) {
        val task = repository.createSaveTask(bitmap, fileName, featureType)

        val disposable = task
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StringConsumer(this, 1), ThrowableConsumer.CONSUMER_6)

        compositeDisposable.add(disposable)
    }

    // --- colouring screen (ColoringFillFragmentV2, ColorPaletteFragment) ---

    /** The chosen colour is the pending item: what the next fill paints. */
    val selectedColor get() = pendingItem

    /** The chosen effect as the palettes show it on every colour; null for none. */
    val optionFlow = effectState.map { it.takeIf { it != EffectType.EFFECT_0 } }

    /** Chooses the effect; the chosen colour takes it on. */
    fun saveEffect(effectType: EffectType) {
        effectState.value = effectType
        pendingItem.value = pendingItem.value?.copy(option = effectType.takeIf { it != EffectType.EFFECT_0 })
    }

    /** Records the sketch among the coloured ones and saves the picture; effectFlow then gives its path. */
    fun saveFillSketch(sketch: Sketch, bitmap: Bitmap?) {
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
            effectSaveCoroutine(sketch)
        }
        saveBitmap(bitmap, sketch.nameFile, FeatureType.FILL)
    }

    /** Writes the picture to file as a PNG; effectFlow then gives its path. */
    fun saveBitmapPreview(file: File, bitmap: Bitmap?) {
        val disposable = Single.fromCallable { file.outputStream().use { bitmap!!.compress(CompressFormat.PNG, 100, it) }; file.path }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MixedConsumer(this, 0), ThrowableConsumer.CONSUMER_6)

        compositeDisposable.add(disposable)
    }
}
