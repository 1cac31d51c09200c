package app.sketch2

import com.privivik.coloring.game.data.model.Sketch

/**
 * The Sketch is passed on unchanged, and that includes null.
 */
suspend fun EffectViewModel.effectSaveCoroutine(effect: Sketch?) {
    useCase.runTransaction(effect)
}
