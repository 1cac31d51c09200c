/*
 * Mode 0 logs a continue event and closes; any other mode logs a reset event, runs onReset when it
 * is set, then dismisses.
 */
package app.dialog

import android.view.View

import utils.logEvent

class ResetDialogClickListener(private val dialog: ResetDialog, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                dialog.logEvent("reset_dialog_click_continue")
                dialog.dismiss()
            }

            else -> {
                dialog.logEvent("reset_dialog_click_reset")
                dialog.onReset?.invoke()
                dialog.dismiss()
            }
        }
    }
}
