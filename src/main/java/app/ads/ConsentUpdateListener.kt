/*
 * Handles a successful consent-info update by branching on the consent status and reporting the
 * result through ConsentFormListener. When a form is needed, it loads one through the UMP library
 * and wraps the two AtomicBoolean flags shared with its creator in a ConsentFormAction and a
 * ConsentErrorHandler. Other statuses end in a single listener call, chosen from values read
 * through ConsentHelper.
 */
package app.ads

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean

class ConsentUpdateListener(
    private val consentInformation: com.google.android.ump.ConsentInformation,
    private val resultConsentForm : ConsentFormListener,
    private val consentHelper: ConsentHelper,
    private val activity: Activity,
    private val personalizedAds: Boolean,
    private val consentSuccessCalled : AtomicBoolean,
    private val consentErrorCalled : AtomicBoolean,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    private val consentFormShown: Boolean = false

    override fun onConsentInfoUpdateSuccess() {
        // Status values other than the four named ones fall to the empty else branch and produce
        // no listener call.
        when (consentInformation.consentStatus) {
            ConsentInformation.ConsentStatus.UNKNOWN -> {
                resultConsentForm.onConsentFormClosed()
            }

            // markConsentFormShown runs before the form is loaded, so the record exists whether
            // the load later succeeds or fails.
            ConsentInformation.ConsentStatus.REQUIRED -> {
                ConsentHelper.markConsentFormShown(activity)
                resultConsentForm.onCmpMessageShown()
                // Tải Form, hiển thị khi tải xong
                val showForm = ConsentFormAction(
                    consentSuccessCalled,
                    consentHelper,
                    activity,
                    resultConsentForm,
                    personalizedAds
                )
                // This one handler, of type 0, goes both into the PaidEventListener and into
                // ConsentFormCallbacks as the load-failure listener, so both paths share
                // consentErrorCalled.
                val callbacks2 = ConsentErrorHandler(
                    0,
                    consentErrorCalled,
                    resultConsentForm
                )
                // The form is only loaded here, not shown. showForm is passed in only as an
                // argument of PaidEventListener, and a load failure reaches the handler as the
                // FormError.
                UserMessagingPlatform.loadConsentForm(
                    activity,
                    PaidEventListener(activity,
                        callbacks2, showForm, 1),
                    ConsentFormCallbacks(0,callbacks2)
                )
            }

            ConsentInformation.ConsentStatus.OBTAINED -> {

                // hasConsent is checked first, so stored consent ends the flow with
                // onConsentCompleted and no form is loaded.
                if (ConsentHelper.hasConsent(activity)) {
                    resultConsentForm.onConsentCompleted(personalizedAds)
                } else {

                    if (consentFormShown) {
                        ConsentHelper.markConsentFormShown(activity)
                        resultConsentForm.onCmpMessageShown()
                        val showForm = ConsentFormAction(
                            consentSuccessCalled,
                            consentHelper,
                            activity,
                            resultConsentForm,
                            personalizedAds,
                            1
                        )
                        val callbacks2 = ConsentErrorHandler(
                            1,
                            consentErrorCalled,
                            resultConsentForm
                        )
                        UserMessagingPlatform.loadConsentForm(
                            activity,
                            PaidEventListener(activity,
                                callbacks2, showForm, 1),
                            ConsentFormCallbacks(0,callbacks2)
                        )
                    } else {
                        // A nonzero stored error code or a nonzero error count selects
                        // onConsentSomeOptions with both values, so code 0 with count 2 still goes
                        // there. onConsentAllFailed runs only when both values are 0.
                        if (ConsentHelper.getFormErrorCode(activity) != 0 ||
                            ConsentHelper.getFormErrorCount(activity) != 0
                        ) {
                            resultConsentForm.onConsentSomeOptions(
                                ConsentHelper.getFormErrorCode(activity),
                                ConsentHelper.getFormErrorCount(activity)
                            )
                        } else {
                            resultConsentForm.onConsentAllFailed()
                        }

                    }
                }
            }

            ConsentInformation.ConsentStatus.NOT_REQUIRED -> {
                resultConsentForm.onConsentFormClosed()
            }

            else -> {}
        }
    }
}
