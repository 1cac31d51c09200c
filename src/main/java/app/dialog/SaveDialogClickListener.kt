/*
 * Mode 0 runs onDiscard, other modes onOk, each if set; dismissAllowingStateLoss lets closing
 * proceed even after the host saved its state.
 */
package app.dialog

import android.view.View

class SaveDialogClickListener(private val dialog: SaveDialog, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                dialog.onDiscard?.invoke()
                dialog.dismissAllowingStateLoss()
            }

            else -> {
                dialog.onOk?.invoke()
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
