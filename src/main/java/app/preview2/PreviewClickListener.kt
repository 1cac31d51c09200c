/*
 * Handles two preview buttons. Kind 0 logs a back click and calls ViewUtils.showFullAd with key
 * full_back_category and a TaskRunner(fragment, 6). Any other kind logs continue and navigates
 * with the current sketch. It goes to the fill screen if the mode switch is checked and to the
 * drawing screen if not.
 */
package app.preview2

import app.ads5.TaskRunner
import app.databinding.PreviewBinding
import utils.logEvent
import app.ui.fill.ColoringFillFragmentArgs
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.ui.preview.PreviewFragment
import drawing.fragment.DrawingFragmentArgs
import utils.ViewUtils

class PreviewClickListener(val fragment: PreviewFragment, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> {
                fragment.logEvent("preview_click_back", null)
                ViewUtils.showFullAd(fragment, "full_back_category", TaskRunner(fragment, 6))
            }

            else -> {
                fragment.logEvent("preview_click_continue", null)
                // The cast throws if currentSketch holds null or a non-Sketch value, so continue
                // only works once a sketch is present.
                val sketch = fragment.currentSketch.value as Sketch
                // Both branches pass isReset false; only the fill arguments also set
                // isFromListCategory.
                when (fragment.binding.modeSwitch.isChecked) {
                    true -> fragment.navigateTo(
                        R.id.coloringFillFragmentV2,
                        ColoringFillFragmentArgs(sketch = sketch, isReset = false, isFromListCategory = true).toBundle()
                    )

                    else -> fragment.navigateTo(
                        R.id.drawingFragment,
                        DrawingFragmentArgs(sketch = sketch, isReset = false).toBundle()
                    )
                }
            }
        }
    }
}
