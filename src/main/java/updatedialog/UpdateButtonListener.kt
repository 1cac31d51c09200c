/*
 * Dialog button handler that opens the app's own store listing through openStorePage.
 */
package updatedialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/**
 * "Update" in the update dialog: opens this app's page in the Play Store.
 */
class UpdateButtonListener(private val activity: Activity, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Uses activity.packageName, so the listing is always this app's own.
        openStorePage(activity, activity.packageName)
    }
}

/**
 * Opens the store page of packageName; without a store app the web page is opened instead.
 */
fun openStorePage(activity: Activity, packageName: String) {
    try {
        // Any exception from the market link, such as ActivityNotFoundException when no store app
        // is installed, falls back to the web address.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: Exception) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        )
    }
}
