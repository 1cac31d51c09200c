/*
 * Dispatches the fill screen's single-argument callbacks according to kind. For kinds 0 and 1 it
 * rebuilds an adapter's current list so that only items equal to the picked one are selected, then
 * logs the pick. Kind 1 also publishes the picked effect type to the view model. Kind 3 checks for
 * unsaved changes, then saves either a preview or, in the normal case, starts a background effect
 * save alongside the bitmap save. Every other kind passes the argument to the bitmap overload, and
 * the callback always returns Unit.
 */
package app.ui.fill

import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import app.ads5.ErrorHandler
import app.analytics.Analytics
import app.model.Music
import app.sketch2.EffectSaveCoroutine
import app.util.LoadingState
import utils.ViewUtils
import app.colour.ColourFillAnimator
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Effect
import com.privivik.coloring.game.data.model.FeatureType
import com.privivik.coloring.game.ui.fill.ColoringFillFragmentV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Single-argument callback of the fill screen; [kind] selects the action:
 * 0 music picked, 1 effect picked, 2 music list loaded, 3 save clicked,
 * 4 and above a bitmap ready to show on the canvas.
 */
class ColoringFillHandler(
    val fragment: ColoringFillFragmentV2,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Called for kinds 4 and above. It hides the progress bar and re-enables the action view,
     * tolerating a null binding, but then needs a non-null binding to build a ColourFillAnimator
     * with duration 100 and strength 15f for the colour image view.
     */
    operator fun invoke(bitmap: Bitmap) {
        fragment.binding?.progressBar?.let { LoadingState.hide(it) }
        fragment.binding?.actionView?.isEnabled = true
        ColourFillAnimator(
            fragment.binding!!.colourImageView,
            bitmap
        ).apply {
            duration = 100
            strength = 15f
        }
    }

    /**
     * p1 is cast to the type each kind expects, so a caller passing the wrong type gets a
     * ClassCastException.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val music = p1 as Music
                ViewUtils.logEvent(
                    fragment,
                    "dialog_music_select_song"
                )
                // For kind 0, the effect adapter's items are compared with the picked Music. Each
                // item is copied with selected set to true only if it equals that Music, and the
                // rebuilt list replaces the old one.
                fragment.effectAdapter.currentList.map {
                    it.copy(
                        selected = it == music
                    )
                }.let {
                    fragment.effectAdapter.submitList(
                        it
                    )
                }
                Analytics.selectMusic(music.url)
            }
            1 -> {
                val effect = p1 as Effect
                ViewUtils.logEvent(
                    fragment,
                    "color_select_effect",
                    mapOf(Pair("effect_name", effect.effectType.label)),
                    true
                )
                // For kind 1, the same select-one rebuild is done on the colour page adapter,
                // comparing each item against the picked Effect.
                fragment.colorPageAdapter.currentList.map {
                    it.copy(
                        selected = it == effect
                    )
                }.let {
                    fragment.colorPageAdapter.submitList(
                        it
                    )
                }
                fragment.fillViewModel.effectState.value =
                    effect.effectType
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val musics = p1 as List<Music>
                fragment.effectAdapter.submitList(musics)
            }
            3 -> {
                // The cast only checks that p1 is a View; the view itself is not used.
                p1 as View
                // unsavedChanges is set by ColoringFillCallback once undo history exists and
                // cleared by ColoringFillSupplier's canvas reset, so a fresh or just-reset canvas
                // shows the toast. The duration argument 0 is Toast.LENGTH_SHORT.
                if (!fragment.unsavedChanges) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.you_haven_t_fill_any_thing_text),
                        0
                    ).show()
                    return Unit
                }
                if (fragment.isForcePreview()) {
                    fragment.saveBitmapPreview()
                } else {
                    // The copy keeps the same file name and gives the coroutine its own Sketch
                    // instance, separate from any later reassignment of fragment.sketch.
                    val sketch = fragment.sketch.copy(nameFile = fragment.sketch.nameFile)
                    // The coroutine runs on Dispatchers.Default inside viewModelScope, so it is
                    // cancelled when the view model is cleared. saveBitmap below is called
                    // straight after launch without waiting, so the two saves may overlap.
                    fragment.fillViewModel.viewModelScope.launch(Dispatchers.Default + ErrorHandler(5)) {
                        EffectSaveCoroutine(
                            fragment.fillViewModel,
                            sketch
                        )()
                    }
                    fragment.fillViewModel.saveBitmap(
                        fragment.binding!!.colourImageView.getmBitmap(),
                        fragment.sketch.nameFile,
                        FeatureType.FILL
                    )
                }
            }
            // Kind 4 and every higher kind are handled identically.
            4 -> {
                invoke(p1 as Bitmap)
            }
            else -> {
                invoke(p1 as Bitmap)
            }
        }
        return Unit
    }
}
