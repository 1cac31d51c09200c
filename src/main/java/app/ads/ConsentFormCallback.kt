/*
 * Turns consent-form outcomes into analytics events and, for every outcome except the message
 * being shown, runs onDone so the caller can continue once consent handling ends.
 */
package app.ads

import android.app.Activity
import com.google.android.ump.FormError
import analytics.EventLogger
import ads.core.ConsentFormListener

internal class ConsentFormCallback(
    private val activity: Activity,
    private val onDone: Runnable
) : ConsentFormListener {

    override fun onCmpMessageShown() {
        EventLogger.logEvent(activity, "cmp_message_show")
    }

    override fun onConsentAllFailed() {
        EventLogger.logEvent(activity, "consent_all_failed")
        onDone.run()
    }

    /**
     * The success event is logged only when p is false; onDone runs either way.
     */
    override fun onConsentCompleted(p: Boolean) {
        if (!p) EventLogger.logEvent(activity, "consent_all_success")
        onDone.run()
    }

    override fun onConsentFormError(error: FormError) {
        onDone.run()
    }

    override fun onConsentFormClosed() {
        onDone.run()
    }

    override fun onConsentSomeOptions(purposeCount: Int, vendorCount: Int) {
        // Counts are sent as strings, e.g. 3 purposes and 12 vendors become "3" and "12".
        val params = hashMapOf(
            "purpose_amout" to purposeCount.toString(),
            "vendors_amout" to vendorCount.toString()
        )
        EventLogger.logEvent(activity, "consent_some_options", params)
        onDone.run()
    }
}
