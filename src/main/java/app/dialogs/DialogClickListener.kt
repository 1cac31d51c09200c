/*
 * Handles a dialog button click in one of three ways chosen by kind. Kind 0 opens the store page
 * for the activity's own package. Kind 1 replaces the DeviceAuthDialog's content with the view
 * from e(false). Any other kind forwards the click to x_2.a.
 */
package app.dialogs

import android.app.Activity
import app.store.StoreUtils
import com.facebook.login.DeviceAuthDialog
import com.vungle.ads.internal.presenter.x_2

class DialogClickListener(val target: Any, val kind: Int) : android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // For kind 0, target must be an Activity, or the cast throws.
                val activity = target as Activity
                StoreUtils.openStorePage(activity, activity.packageName)
            }

            1 -> {
                val authDialog = target as com.facebook.login.DeviceAuthDialog
                DeviceAuthDialog.n
                val view = authDialog.e(false)
                authDialog.dialog?.setContentView(view)
                val request = authDialog.m
                // l is called only when m is non-null; otherwise the click only swaps the content
                // view.
                if (request != null) {
                    authDialog.l(request)
                }
            }

            else -> x_2.a(target as x_2, dialog, which)
        }
    }
}
