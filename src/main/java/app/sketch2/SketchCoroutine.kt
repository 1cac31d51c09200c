package app.sketch2

import com.privivik.coloring.game.data.model.Sketch

/**
 * Delegates straight to useCase; a null sketch is forwarded as is.
 */
suspend fun FavouriteSketchDao.sketchCoroutine(sketch: Sketch?) {
    useCase.runTransaction(sketch)
}
