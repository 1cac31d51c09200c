/*
 * Reacts to a successful consent-info update when the privacy form was requested. It saves consent
 * state, tells the callback the form is shown, and then opens the privacy options form. The form's
 * dismiss listener receives the shared flags, the callback and the helper.
 */
package app.ads

import android.app.Activity
import ads.ConsentCallback
import ads.ConsentHelper
import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean

class ConsentSuccessListener(
    private val showPrivacyForm: Boolean,
    private val owner: ConsentHelper,
    activity: FragmentActivity,
    consentResult: ConsentCallback,
    private val consentErrorCalled: AtomicBoolean,
    private val consentSuccessCalled: AtomicBoolean,
    private val fromSettings: Boolean
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    private val activity: Activity = activity
    private val consentResult: ConsentCallback = consentResult
    override fun onConsentInfoUpdateSuccess() {
        // When showPrivacyForm is false, the success is ignored and no callback fires from here.
        if (showPrivacyForm) {
            ConsentHelper.saveConsentState(activity)
            consentResult.onConsentFormShown()
            // The form is opened only after the callback has been told it is shown.
            UserMessagingPlatform.showPrivacyOptionsForm(
                activity,
                PrivacyFormDismissListener(
                    consentErrorCalled,
                    consentResult,
                    consentSuccessCalled,
                    owner,
                    activity,
                    fromSettings
                )
            )
        }
    }
}
