package app.sketch2

import com.privivik.coloring.game.data.model.Sketch

/**
 * Delegates straight to the transaction runner.
 */
suspend fun FavouriteSketchDao.sketchCoroutine(sketch: Sketch) {
    database.runTransaction(sketch)
}
