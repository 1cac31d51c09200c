/*
 * A plain () -> Unit holding the heart, fragment and sketch until the confirmation runs it.
 */
package artwork

import android.widget.ImageView
import app.artwork.menu.FavouriteArtworksFragment
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch

/** The confirmed unlike of a favourite: the heart empties and the Room row is saved as not favourite. */
class ArtworkDeleteAction(
    private val heart: ImageView,
    private val fragment: FavouriteArtworksFragment,
    private val sketch: Sketch,
) : () -> Unit {
    override fun invoke() {
        heart.setImageResource(R.drawable.ic_unheart)
        // A copy is saved, leaving the passed sketch unchanged; the heart switches before the save
        // completes.
        fragment.viewModel.updateSketch(sketch.copy(isFavourite = false))
    }
}
