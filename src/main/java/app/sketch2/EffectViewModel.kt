package app.sketch2

import android.graphics.Bitmap
import app.base.BaseViewModel
import app.model.EffectType
import app.preview.SketchRepository
import app.preview.SketchTransactionRunner
import co.y0_2
import com.privivik.coloring.game.data.model.FeatureType
import app.ads5.w4_2
import zn.d0_2

class EffectViewModel(
    private val repository: SketchRepository,
    val useCase: SketchTransactionRunner
) : BaseViewModel() {

    /**
     * The stream is built from effectChannel, so values sent with j reach collectors of
     * effectFlow.
     */
    @JvmField val effectChannel = d0_2.a(0, null, 7)
    @kotlin.jvm.JvmField val effectFlow = co.d_2(effectChannel, false)
    /**
     * The effect starts as EFFECT_0, with no pending item, and enabled.
     */
    val effectState = w4_2.L(EffectType.EFFECT_0)
    val effectStateFlow = y0_2(effectState)
    val pendingItem = w4_2.L(null as String?)
    val pendingItemFlow = y0_2(pendingItem)
    @kotlin.jvm.JvmField val enabledState = w4_2.L(java.lang.Boolean.TRUE)
    val enabledFlow = y0_2(enabledState)


    fun saveBitmap(bitmap: Bitmap?, fileName: String, featureType: FeatureType) {
        val task = repository.createSaveTask(bitmap, fileName, featureType)

        val disposable = task
            .e(vk.e_2.b)
            .a(ik.b_2.a())
            .b(StringConsumer(this, 1), ThrowableConsumer.CONSUMER_6)

        com.facebook.internal.i_2.c(disposable, this)
    }

}
