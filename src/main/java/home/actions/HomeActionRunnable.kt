/*
 * Runs one of three home-screen actions chosen by actionId. Id 0 navigates to lorneVioFragmentV2
 * with FeatureType.FILL's type stored under "featureType". Id 1 opens artworkFillFragment with no
 * arguments. Any other id logs a back click and shows the exit dialog.
 */
package home.actions

import android.os.Bundle
import app.dialog.ExitDialog
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.FeatureType
import com.privivik.coloring.game.ui.home.HomeV2Fragment
import utils.ViewUtils
import utils.logEvent

class HomeActionRunnable(
    private val homeFragment: HomeV2Fragment,
    private val actionId: Int
) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                val fType = FeatureType.FILL.type
                val bundle = Bundle()
                bundle.putInt("featureType", fType)

                homeFragment.navigateTo(
                    destinationId = R.id.lorneVioFragmentV2,
                    args = bundle
                )
            }

            1 -> {
                homeFragment.navigateTo(R.id.artworkFillFragment, null)
            }

            else -> {
                // Back pressed: log the click and ask before exiting
                homeFragment.logEvent("home_click_back")
                ViewUtils.showDialog(homeFragment, ExitDialog(), "ExitAppDialog")
            }
        }
    }
}
