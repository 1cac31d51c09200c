/*
 * Handles the two buttons of DeleteDialog: mode 0 logs a cancel and closes; any other mode logs a
 * delete, runs the dialog's onDelete callback, then dismisses.
 */
package app.dialog

import android.view.View

import utils.logEvent

class DeleteDialogClickListener(private val dialog: DeleteDialog, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                dialog.logEvent("delete_dialog_click_cancel")
                dialog.dismiss()
            }

            else -> {
                dialog.logEvent("delete_dialog_click_delete")
                dialog.onDelete.invoke()
                dialog.dismiss()
            }
        }
    }
}
