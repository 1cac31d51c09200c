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

class EffectViewModel(
    private val repository: SketchRepository,
    val useCase: SketchTransactionRunner
) : BaseViewModel() {

    /**
     * The stream is built from effectChannel, so values sent with trySend reach collectors of
     * effectFlow.
     */
    @JvmField val effectChannel = Channel<String>()
    @kotlin.jvm.JvmField val effectFlow = effectChannel.receiveAsFlow()
    /**
     * The effect starts as EFFECT_0, with no pending item, and enabled.
     */
    val effectState = MutableStateFlow(EffectType.EFFECT_0)
    val effectStateFlow = effectState.asStateFlow()
    val pendingItem = MutableStateFlow(null as String?)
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

}
