/*
 * Dispatches one untyped value to a fragment reaction chosen by an integer kind: show a loaded
 * sketch list, reload sketches, sort by a SortType, or open a sketch. Each kind casts the argument
 * to the type it expects, so passing the wrong value type throws ClassCastException.
 */
package app.artwork.menu

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.ui.artworks.ArtworkFillFragment
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import model.SortType
import y8.ArtworkFillBinding
import utils.ViewUtils

class ArtworkFillCallback(private val fragment: ArtworkFillFragment, private val kind: Int) :
    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 takes the loaded list. An empty list shows the empty view and keeps the
                // draw button visible. A non-empty list hides both. The progress bar is hidden in
                // either case.
                val sketches = p1 as List<Sketch>
                fragment.adapter.value.submitList(sketches)
                fragment.binding.emptyView.root.isVisible =
                    sketches.isEmpty()
                fragment.binding.btnDraw.isGone =
                    sketches.isNotEmpty()
                ViewUtils.hide(fragment.binding.progressBar)
            }

            1 -> {
                val loggedIn = p1 as Boolean
                fragment.viewModel.loadSketches()
            }

            2 -> {
                val sortType = p1 as SortType
                val viewModel = fragment.viewModel
                // Sorting runs on the background dispatcher in the view model scope, so it is
                // cancelled with the view model and errors are printed by the exception handler.
                viewModel.viewModelScope.launch(Dispatchers.Default.plus(CoroutineExceptionHandler { _, e -> e.printStackTrace() })) {
                    sortSketches(
                        listViewModel = viewModel,
                        sortType = sortType,
                    )
                }
                // This runs right after launch returns, so sortOrder already holds the new type
                // before the background sort finishes.
                fragment.sortOrder = sortType
            }

            3 -> {
                onSketchAction(p1 as Sketch)
            }

            else -> {
                // Kind 3 and every other kind both open the given sketch.
                onSketchAction(p1 as Sketch)
            }
        }
    }

    fun onSketchAction(sketch: Sketch) {
        fragment.openSketch(sketch)
    }
}
