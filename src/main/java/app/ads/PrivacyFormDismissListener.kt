/*
 * Handles the consent form's dismissal. It shares two AtomicBoolean flags with its creator, so
 * each outcome fires at most once.
 */
package app.ads

import android.app.Activity
import ads.ConsentCallback
import ads.ConsentHelper
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicBoolean

class PrivacyFormDismissListener(
    private val consentErrorCalled: AtomicBoolean,
    private val consentResult: ConsentCallback,
    private val consentSuccessCalled: AtomicBoolean,
    private val owner: ConsentHelper,
    private val activity: Activity,
    private val fromSettings: Boolean
) : ConsentForm.OnConsentFormDismissedListener {
    /**
     * An error is reported once through the shared flag; a clean dismissal reopens the consent
     * form, also only once.
     */
    override fun onConsentFormDismissed(formError: FormError?) {
        if (null != formError) {
            // getAndSet(false) reads and clears the flag in one step. Only the first dismissal
            // that finds it true acts; later ones find it false and do nothing.
            if (consentErrorCalled.getAndSet(false)) {
                consentResult.onConsentError(formError)
            }
        } else if (consentSuccessCalled.getAndSet(false)) {
            ConsentHelper.showConsentForm(activity, consentResult, fromSettings)
        }
    }
}
