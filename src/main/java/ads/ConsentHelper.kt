package ads

import android.app.Activity
import com.google.android.ump.UserMessagingPlatform

/** Consent state through UMP. */
class ConsentHelper {
    companion object {
        @JvmStatic
        fun canRequestAds(activity: Activity): Boolean =
            UserMessagingPlatform.getConsentInformation(activity).canRequestAds()
    }
}
