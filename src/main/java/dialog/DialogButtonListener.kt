/*
 * Whichever button uses this listener, and whatever which value arrives, the click ends in the
 * same call: openStorePage with the activity and updateInfo.mainPackageName. The dialog argument
 * is never read, so a null dialog changes nothing.
 */
package dialog

import android.app.Activity
import android.content.DialogInterface
import appupdate.PackageUpdateInfo
import updatedialog.openStorePage

/**
 * The call-to-action of the forced update dialog: opens the store page of the package it names.
 */
class DialogButtonListener(
    private val kind: Int,
    private val activity: Activity,
    private val updateInfo: PackageUpdateInfo,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        openStorePage(activity, updateInfo.mainPackageName)
    }
}
