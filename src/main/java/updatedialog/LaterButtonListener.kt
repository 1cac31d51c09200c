/*
 * Dialog button handler that only dismisses the dialog; a null dialog is ignored.
 */
package updatedialog

import android.content.DialogInterface

/**
 * "Later" in the update dialog: closes it.
 */
class LaterButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
