/*
 * Waits two seconds in the caller's context, then switches to the main dispatcher to hide the
 * congratulation layout, because views must be changed on the main thread.
 */
package app.sketch

import com.privivik.coloring.game.ui.sketch.SaveSketchFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SaveSketchHideCoroutine(
    val fragment: SaveSketchFragment
) : suspend (CoroutineScope) -> Unit {
  override suspend fun `invoke`(p1: CoroutineScope): Unit {
    delay(2000L)
    withContext(Dispatchers.Main, SaveSketchCongratulationCoroutine(fragment))
  }
}
