/*
 * Logs outcomes of the consent form as analytics events tied to the settings fragment, through the
 * callbacks of the consent listener. The message-shown, all-failed, all-success and some-options
 * callbacks each log one fixed event name via ViewUtils. Errors and empty results log nothing.
 */
package app.settings.consent

import com.privivik.coloring.game.ui.setting.SettingsFragment
import com.google.android.ump.FormError
import consent.ConsentFormListener
import utils.ViewUtils

class ConsentCallback(private val settingsFragment: SettingsFragment) : ConsentFormListener {
    override fun onError(error: FormError) {
        val context = settingsFragment.activity
    }

    override fun onMessageShow() {
        ViewUtils.logFragmentEvent(settingsFragment, "cmp_message_show")
    }

    override fun onEmpty() {}

    override fun onAllFailed() {
        ViewUtils.logFragmentEvent(settingsFragment, "consent_all_failed")
        val context = settingsFragment.activity
    }

    override fun onAllSuccess(success: Boolean) {
        // This event is logged whether or not success is true.
        ViewUtils.logFragmentEvent(settingsFragment, "consent_all_success")
        if (!success) {
            val context = settingsFragment.activity
        }
    }

    override fun onSomeOptions(success: Int, failed: Int) {
        // The success and failed counts are not part of the logged event.
        ViewUtils.logFragmentEvent(settingsFragment, "consent_some_options")
        val context = settingsFragment.activity
    }
}
