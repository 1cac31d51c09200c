/*
 * Events of a CMP consent flow, from the message being shown to how it closed. A partial choice
 * reports its purpose and vendor counts, and a form error carries the UMP FormError.
 */
package ads.core

import com.google.android.ump.FormError

/** Hears how a CMP consent flow ended. */
interface ConsentFormListener {
    fun onCmpMessageShown()
    fun onConsentAllFailed()
    fun onConsentCompleted(p: Boolean)
    fun onConsentFormError(error: FormError)
    fun onConsentFormClosed()
    fun onConsentSomeOptions(purposeCount: Int, vendorCount: Int)
}
