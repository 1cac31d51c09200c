/*
 * Hides the congratulation layout of the save-sketch screen when run as a coroutine body.
 * binding!! throws if the fragment's view binding has already been cleared.
 */
package app.sketch

import androidx.constraintlayout.widget.ConstraintLayout
import com.privivik.coloring.game.ui.sketch.SaveSketchFragment
import databinding.SaveSketchBinding
import extensions.hideView
import kotlinx.coroutines.CoroutineScope

class SaveSketchCongratulationCoroutine(
    val fragment: SaveSketchFragment
) : suspend (CoroutineScope) -> Unit {
  override suspend fun `invoke`(p1: CoroutineScope): Unit {
    val view: ConstraintLayout = (fragment.binding!! as SaveSketchBinding).layoutCongratulation
    hideView(view)
  }
}
