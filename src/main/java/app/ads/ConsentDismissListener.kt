/*
 * Turns the consent form's dismissal callback into two lambdas: a non-null FormError goes to
 * onErrorListener, and otherwise onSuccessListener runs.
 */
package app.ads

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentDismissListener(
    @JvmField val onSuccessListener: () -> Unit,
    @JvmField val onErrorListener: (FormError) -> Unit
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            onErrorListener.invoke(formError)
        } else {
            onSuccessListener.invoke()
        }
    }

}
