package app.sketch2

import com.privivik.coloring.game.data.model.Sketch

/**
 * The Sketch is passed on unchanged.
 */
suspend fun EffectViewModel.effectSaveCoroutine(effect: Sketch) {
    useCase.runTransaction(effect)
}
