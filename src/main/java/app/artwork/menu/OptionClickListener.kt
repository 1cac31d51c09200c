/*
 * Click listener shared by the four option cards of ArtworkOptionDialog. Kind 0 continues, 1
 * downloads, 2 shares and any other kind deletes. Each branch reads the dialog's selected sketch
 * and calls the matching callback. Nothing happens when either the sketch or that callback is
 * null.
 */
package app.artwork.menu

import android.view.View

class OptionClickListener(private val dialog: ArtworkOptionDialog, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.selectedSketch.value?.let { sketch ->
                    dialog.onContinue?.invoke(sketch)
                }
            }

            1 -> {
                dialog.selectedSketch.value?.let { sketch ->
                    dialog.onDownload?.invoke(sketch)
                }
            }

            2 -> {

                dialog.selectedSketch.value?.let { sketch ->
                    dialog.onShare?.invoke(sketch)
                }
            }

            else -> {

                dialog.selectedSketch.value?.let { sketch ->
                    dialog.onDelete?.invoke(sketch)
                }
            }
        }
    }
}
