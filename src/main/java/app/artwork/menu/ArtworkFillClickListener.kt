/*
 * Routes clicks on the artwork fill screen by action code. 0 navigates to R.id.lorneVioFragmentV2,
 * 1 logs a back event and navigates back, and any other value opens a sort sheet whose selection
 * goes to an ArtworkFillCallback with code 2.
 */
package app.artwork.menu

import android.view.View
import artwork.sort.ArtworkSortSheet
import com.privivik.coloring.game.R
import com.privivik.coloring.game.ui.artworks.ArtworkFillFragment
import utils.logEvent
import utils.ViewUtils

class ArtworkFillClickListener(
    private val fragment: ArtworkFillFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.apply {

            when (action) {
                0 -> {
                    navigateTo(R.id.lorneVioFragmentV2, null)
                }

                1 -> {
                    logEvent("artwork_click_back")
                    navigateBack()
                }

                else -> {
                    // The order is read before the apply block, where sortOrder would resolve to
                    // the sheet's own property instead.
                    val sortType = sortOrder
                    val callback = ArtworkFillCallback(fragment, 2)
                    ViewUtils.showDialog(
                        fragment,
                        ArtworkSortSheet().apply {
                            sortOrder = sortType
                            onSortSelected = callback
                        },
                        "ArtWorkSortBottomSheetTag"
                    )
                }
            }
        }
    }

}
