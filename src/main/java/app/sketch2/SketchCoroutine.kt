package app.sketch2

import com.privivik.coloring.game.data.model.Sketch

/**
 * Delegates straight to the transaction runner.
 */
suspend fun FavouritesViewModel.sketchCoroutine(sketch: Sketch) {
    database.runTransaction(sketch)
}
