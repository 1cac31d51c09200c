/*
 * Handles clicks on the customize screen's buttons, chosen by type code, and logs an analytics
 * event for each one. Code 0 shows a full-screen ad whose follow-up DiyRunnable (code 1) navigates
 * back. Code 1 enables coloring, hides the frame when none was chosen and saves the result in a
 * coroutine. Any other code asks for confirmation before resetting.
 */
package app.diy

import android.view.View
import databinding.FragmentDiyBinding
import app.dialog.ResetDialog
import utils.ViewUtils
import com.privivik.coloring.game.ui.diy.DiyFragment

class DiyClickHandler(val fragment: DiyFragment, val type: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> {
                ViewUtils.logEvent(fragment, "customize_click_back")
                ViewUtils.showFullAd(
                    fragment,
                    "full_back_color",
                    DiyRunnable(fragment, 1)
                )
            }
            1 -> {
                ViewUtils.logEvent(fragment, "customize_click_done")
                val coloringView = fragment.coloringView
                // This is set and redrawn before DiyResultSaver draws the result layout, because
                // that snapshot is taken from the live views.
                coloringView.canColor = true
                coloringView.invalidate()
                if (!fragment.customizeViewModel.hasFrame) {
                    ViewUtils.hide(fragment.binding.imageViewFrameBorder)
                }
                ViewUtils.launchInScope(fragment, DiyResultSaver(fragment))
            }
            else -> {
                ViewUtils.logEvent(fragment, "customize_click_clear")
                ResetDialog().apply {
                    // Provider code 2 clears the coloring view and applies an empty Diy as the
                    // frame.
                    onReset = { DiyProviderLambda(fragment, 2)() }
                }.run {
                    ViewUtils.showDialog(
                        fragment, this,
                        "ConfirmRestartDialog"
                    )
                }
            }
        }
    }
}
