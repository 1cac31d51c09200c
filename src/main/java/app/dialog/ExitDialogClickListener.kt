/*
 * Mode 0 finishes the host activity, skipped when the dialog is detached, then dismisses; every
 * other mode only dismisses.
 */
package app.dialog

import android.view.View

class ExitDialogClickListener(private val dialog: ExitDialog, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                dialog.activity?.finish()
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
