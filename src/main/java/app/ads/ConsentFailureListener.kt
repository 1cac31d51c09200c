/*
 * Forwards a failed consent-info update to the consent callback, letting the error through only
 * while the shared flag is still set.
 */
package app.ads

import ads.ConsentCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicBoolean

class ConsentFailureListener(
    private val consentErrorCalled: AtomicBoolean,
    private val consentResult: ConsentCallback,
    private val mode: Int
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError?) {
        when (mode) {
            0 -> {
                // getAndSet(false) reads and clears the flag in one atomic step, so only one
                // caller sees true and reports the error.
                if (consentErrorCalled.getAndSet(false)) {
                    consentResult.onConsentError(formError!!)
                }
            }

            else -> {
                if (consentErrorCalled.getAndSet(false)) {
                    consentResult.onConsentError(formError!!)
                }
            }
        }
    }
}
