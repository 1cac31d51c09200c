/*
 * A single process-wide slot: assigning it replaces the previous reference without dismissing that
 * dialog.
 */
package dialogs

import android.app.Dialog

/** The loading dialog on screen, if any, so that whoever finishes the work can dismiss it. */
object LoadingDialog {
    var dialog: Dialog? = null
}
