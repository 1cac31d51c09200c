/*
 * Only onComplete needs an implementation; onConsentFormShown does nothing unless it is
 * overridden.
 */
package ads

import com.google.android.ump.FormError

/** Outcome of a consent flow; only onComplete must be given, an error ends the flow as well. */
interface ConsentCallback {
    fun onComplete()

    fun onConsentFormShown() {
    }

    fun onConsentError(error: FormError) {
        onComplete()
    }
}
