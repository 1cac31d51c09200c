/*
 * Static wrappers over UMP consent information and its form, made callable from Java with
 * @JvmStatic. Every call fetches the ConsentInformation for the given activity afresh instead of
 * holding it.
 */
package ads

import android.app.Activity
import android.content.Context
import com.google.android.ump.UserMessagingPlatform

/** Consent state through UMP. */
class ConsentHelper {
    companion object {
        @JvmStatic
        fun canRequestAds(activity: Activity): Boolean =
            UserMessagingPlatform.getConsentInformation(activity).canRequestAds()

        /** Keeps the consent status the user has now, for the next start. */
        @JvmStatic
        fun saveConsentState(activity: Activity) {
            val status = UserMessagingPlatform.getConsentInformation(activity).consentStatus
            // Stores the raw UMP status int under "consent_status" in the private "consent"
            // preferences file. apply() writes it in the background.
            activity.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putInt("consent_status", status).apply()
        }

        /** Shows the consent form when UMP requires one; the callback hears how it ended. */
        @JvmStatic
        fun showConsentForm(activity: Activity, callback: ConsentCallback, fromSettings: Boolean) {
            // A FormError from loading or showing goes to onConsentError. Otherwise onComplete
            // runs, including when no form was required and nothing appeared.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                if (error != null) callback.onConsentError(error) else callback.onComplete()
            }
        }
    }
}
