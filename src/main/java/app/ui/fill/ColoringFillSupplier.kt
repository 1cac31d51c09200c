/*
 * Dispatches the fill screen's no-argument actions according to kind. Kinds 0 and 1 build the
 * effect and colour page adapters, each wired to a ColoringFillHandler of the same kind. Kinds 3
 * and 4 read a navigation flag, and kind 2 shows a full-screen ad before navigating back. Kind 5
 * restores the canvas to its original bitmap and empties its history. Any other kind returns the
 * sketch argument.
 */
package app.ui.fill

import android.graphics.drawable.BitmapDrawable
import app.adapter.ColorPageAdapter
import app.adapter.EffectAdapter
import utils.ViewUtils
import com.privivik.coloring.game.ui.fill.ColoringFillFragmentV2

/**
 * No-argument factory and action of the fill screen; [kind] selects what is
 * created, read from the arguments or run.
 */
class ColoringFillSupplier(
    val fragment: ColoringFillFragmentV2,
    val kind: Int,
) : () -> Any? {
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> return EffectAdapter(ColoringFillHandler(fragment, 0))
            // The handler's kind must match the adapter: handler kind 1 expects an Effect, and
            // handler kind 0 expects a Music.
            1 -> return ColorPageAdapter(ColoringFillHandler(fragment, 1))
            2 -> {
                resetCanvas()
                return Unit
            }
            // Kinds 3 and 4 share getFlagValue, which switches on kind a second time to choose the
            // flag.
            3 -> return this.getFlagValue()
            4 -> return this.getFlagValue()
            5 -> {
                resetCanvas()
                return Unit
            }
            else -> return fragment.args.sketch
        }
    }

    /**
     * Only kind 3 returns isFromArtwork; every other kind, including 4, returns isReset.
     */
    fun getFlagValue(): Boolean {
        when (kind) {
            3 -> return fragment.args.isFromArtwork
            else -> return fragment.args.isReset
        }
    }

    /**
     * Chooses by kind again: kind 2 shows the ad, and every other kind, in practice 5, resets the
     * canvas.
     */
    fun resetCanvas() {
        when (kind) {
            // Kind 2 does not reset anything: it shows the full-screen ad and then navigates back
            // through ColoringFillRunnable.
            2 -> ViewUtils.showFullAd(
                fragment,
                "full_back_category",
                ColoringFillRunnable(fragment, 2)
            )
            else -> {
                // The flag is cleared so that a save attempt right after a reset shows the
                // nothing-filled toast.
                fragment.unsavedChanges = false
                val colourImageView = fragment.binding!!.colourImageView
                val originBitmap = colourImageView.originalBitmap
                // The canvas receives a mutable copy, so later fills never alter originalBitmap
                // and the reset can be repeated.
                colourImageView.currentBitmap = originBitmap.copy(originBitmap.getConfig(), true)
                colourImageView.setImageDrawable(
                    BitmapDrawable(
                        colourImageView.resources,
                        colourImageView.currentBitmap
                    )
                )
                val colourImageView2 = fragment.binding!!.colourImageView
                // Both stacks are emptied before the listener is called, so it receives sizes 0
                // and 0; if that listener is ColoringFillCallback, both buttons are disabled.
                colourImageView2.redoStack.clear()
                colourImageView2.undoStack.clear()
                colourImageView2.historyListener
                    .onChanged(colourImageView2.undoStack.size, colourImageView2.redoStack.size)
            }
        }
    }
}
