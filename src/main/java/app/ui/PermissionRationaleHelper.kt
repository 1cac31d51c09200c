/*
 * Shows two permission rationale prompts using texts read from the fragment's string resources.
 * Each method casts fields of the given scope and passes them, a boolean, the permission list and
 * three strings to f. The write-storage prompt passes true and the settings prompt passes false. A
 * scope whose fields have other types makes the cast throw ClassCastException.
 */
package app.ui

import androidx.fragment.app.Fragment
import app.base.BaseFragment
import bj.c_2
import bj.k_2
import com.privivik.coloring.game.R
import fp.j_2
import zg.d_2

class PermissionRationaleHelper(fragment: BaseFragment) {

    val fragment: Fragment = fragment

    fun showWriteStorageRationale(scope: j_2, list: List<String>) {
        (scope.c as k_2).f(
            scope.d as c_2, true, list,
            fragment.getString(R.string.request_reason_write_storage_text),
            fragment.getString(R.string.request_again_text),
            fragment.getString(R.string.title_cancel),
        )
    }

    fun showSettingsRationale(scope: d_2, list: ArrayList<String>) {
        (scope.b as k_2).f(
            scope.c as c_2, false, list,
            fragment.getString(R.string.grant_manually_in_settings_notification),
            fragment.getString(R.string.i_got_it_text),
            fragment.getString(R.string.title_cancel),
        )
    }

}
