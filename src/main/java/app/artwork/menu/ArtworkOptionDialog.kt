/*
 * Bottom-sheet dialog that offers four actions on one sketch: continue, download, share and
 * delete. The host assigns the four nullable callbacks. bindListeners gives each card an
 * OptionClickListener whose kind index picks the callback. That listener passes the sketch read
 * from the "sketch" Parcelable argument. createBinding inflates the layout, checks each required
 * child in a fixed order and fails with the resource name of the first one missing.
 */
package app.artwork.menu

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.BottomSheetShowListener
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch
import androidx.core.os.BundleCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import base.BaseBindingDialog
import binding.ArtworkOptionDialogBinding
import utils.ViewUtils

class ArtworkOptionDialog : BaseBindingDialog<ArtworkOptionDialogBinding>() {

    companion object {
        const val ownerId = 0
    }

    /**
     * The callbacks stay null until the host assigns them. A click on an option whose callback is
     * still null does nothing.
     */
    var onContinue: ((Sketch) -> Unit)? = null
    var onDownload: ((Sketch) -> Unit)? = null
    var onShare: ((Sketch) -> Unit)? = null
    var onDelete: ((Sketch) -> Unit)? = null
    /**
     * Read from the arguments when value is requested. It is null when the dialog has no arguments
     * or no "sketch" entry, and option clicks are then ignored.
     */
    val selectedSketch: Lazy<Sketch?> =
        ViewUtils.lazyValue { arguments?.let { BundleCompat.getParcelable(it, "sketch", Sketch::class.java) } }
    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
    ): ArtworkOptionDialogBinding {
        val view = layoutInflater.inflate(R.layout.fragment_artwork_option_dialog, container, false)
        // Id of the first required child that is missing, reported below
        var missingId = R.id.cvContinue
        val cvContinue = ViewUtils.findChildView(R.id.cvContinue, view) as MaterialCardView?
        if (cvContinue != null) {
            // missingId is moved forward before each lookup, so a null result leaves it naming
            // that view. Example: if cvContinue and cvDelete exist but cvDownload does not, the
            // chain stops with missingId equal to R.id.cvDownload.
            missingId = R.id.cvDelete
            val cvDelete = ViewUtils.findChildView(R.id.cvDelete, view) as MaterialCardView?
            if (cvDelete != null) {
                missingId = R.id.cvDownload
                val cvDownload = ViewUtils.findChildView(R.id.cvDownload, view) as MaterialCardView?
                if (cvDownload != null) {
                    missingId = R.id.cvShare
                    val cvShare = ViewUtils.findChildView(R.id.cvShare, view) as MaterialCardView?
                    if (cvShare != null) {
                        missingId = R.id.handler
                        // handler, ivBrush and the four icons are only checked for presence. The
                        // binding keeps just the root and the four cards.
                        if ((ViewUtils.findChildView(R.id.handler, view) as MaterialCardView?) != null) {
                            missingId = R.id.ivBrush
                            if ((ViewUtils.findChildView(R.id.ivBrush, view) as ImageView?) != null) {
                                missingId = R.id.ivDelete
                                if ((ViewUtils.findChildView(R.id.ivDelete, view) as ImageView?) != null) {
                                    missingId = R.id.ivDownload
                                    if ((ViewUtils.findChildView(R.id.ivDownload, view) as ImageView?) != null) {
                                        missingId = R.id.ivShare
                                        if ((ViewUtils.findChildView(R.id.ivShare, view) as ImageView?) != null) {
                                            return ArtworkOptionDialogBinding(
                                                view as ConstraintLayout,
                                                cvContinue,
                                                cvDelete,
                                                cvDownload,
                                                cvShare,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup failed. getResourceName turns the id into its
        // package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindListeners() {
        // Kind indices must match OptionClickListener: 0 is continue, 1 download, 2 share and 3
        // delete, which is also its fallback branch.
        binding.cvContinue.setOnClickListener(
            OptionClickListener(
                this,
                0,
            ),
        )
        binding.cvDownload.setOnClickListener(
            OptionClickListener(
                this,
                1,
            ),
        )
        binding.cvShare.setOnClickListener(
            OptionClickListener(
                this,
                2,
            ),
        )
        binding.cvDelete.setOnClickListener(
            OptionClickListener(
                this,
                3,
            ),
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A BottomSheetDialog built with this fragment's theme replaces the default dialog. The
        // show listener is attached before the dialog can be shown.
        return BottomSheetDialog(
            requireContext(),
            theme,
        ).apply {
            setOnShowListener(BottomSheetShowListener())
        }
    }

    override fun onDialogShown() {
        // Logs the show event when the base dialog calls this hook.
        ViewUtils.trackEvent(this, "dialog_project_show")
    }
}
