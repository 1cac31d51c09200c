/*
 * Carries out one sketch action for the artwork fill screen, chosen by kind, and each branch first
 * logs an analytics event. Continue navigates by the sketch's feature type. Download saves once
 * storage permission is available. Share hands a file URI of the local preview to the complete
 * view model. Any other kind opens a delete confirmation dialog. Being a (Sketch) -> Unit, an
 * instance can be assigned directly to ArtworkOptionDialog's callbacks.
 */
package app.artwork.menu

import android.os.Bundle
import app.dialog.DeleteDialog
import app.ui.fill.ColoringFillFragmentArgs
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.FeatureType
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.ui.artworks.ArtworkFillFragment
import callbacks.SketchCallback
import drawing.fragment.DrawingFragmentArgs
import android.net.Uri
import java.io.File
import utils.ViewUtils

class SketchActionHandler(
    private val receiver: ArtworkFillFragment,
    private val kind: Int,
) : (Sketch) -> Unit {

    fun handleSketch(sketch: Sketch) {
        when (kind) {
            0 -> {
                ViewUtils.trackEvent(receiver, "dialog_project_click_continue")
                // FILL opens the fill V2 destination and DRAW opens the drawing destination; both
                // get the sketch and true in their args. Any other feature type only logs the
                // event and does not navigate.
                when (sketch.featureType) {
                    FeatureType.FILL -> {
                        ViewUtils.navigate(
                            receiver,
                            R.id.coloringFillFragmentV2,
                            ColoringFillFragmentArgs(sketch, true).toBundle(),
                        )
                    }

                    FeatureType.DRAW -> {
                        ViewUtils.navigate(
                            receiver,
                            R.id.drawingFragment,
                            DrawingFragmentArgs(sketch, true).toBundle(),
                        )
                    }

                    else -> Unit
                }
            }

            1 -> {
                ViewUtils.trackEvent(receiver, "dialog_project_click_download")
                // Without permission, the save is deferred to the block passed to
                // requestStoragePermission, so it runs only if that helper invokes the block.
                if (ViewUtils.hasStoragePermission(receiver)) {
                    receiver.saveSketch(sketch)
                } else {
                    ViewUtils.requestStoragePermission(receiver) {
                        receiver.saveSketch(sketch)
                    }
                }
            }

            2 -> {
                ViewUtils.trackEvent(receiver, "dialog_project_click_share")
                // Sharing is skipped when the sketch has no local preview path or the fragment has
                // no context, for example when it is not attached.
                sketch.localPreviewPath?.let { previewPath ->
                    receiver.context?.let { _ ->
                        receiver.completeViewModel.share(Uri.fromFile(File(previewPath)))
                    }
                }
            }

            else -> {
                ViewUtils.trackEvent(receiver, "dialog_project_click_delete")
                // The dialog gets a SketchCallback holding code 2, this fragment and the sketch.
                // The isDelete flag goes into its arguments before it is shown under the tag
                // ConfirmDeleteDialog.
                val dialog = DeleteDialog(SketchCallback(2, receiver, sketch))
                dialog.arguments = Bundle().apply {
                    putBoolean("isDelete", true)
                }
                ViewUtils.showDialog(receiver, dialog, "ConfirmDeleteDialog")
            }
        }
    }

    /**
     * Delegates to handleSketch so the handler can be used as a plain function value.
     */
    override fun invoke(p1: Sketch) {
        handleSketch(p1)
    }
}
