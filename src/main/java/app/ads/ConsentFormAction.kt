/*
 * Packages showing the consent form as a no-argument function that a form loader can run later.
 * The AtomicBoolean it shares with its creator decides whether the call still shows anything.
 */
package app.ads

import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean

class ConsentFormAction(
    private val consentSuccessCalled: AtomicBoolean,
    private val consentHelper: ConsentHelper,
    private val activity: Activity,
    private val resultConsentForm: ConsentFormListener,
    private val personalizedAds: Boolean,
    private val type:Int = 0
) : () -> Unit
{
    override fun invoke() {
        when (type){
            0 -> {
                // getAndSet(false) reads and clears the flag in one atomic step, so of several
                // calls only the first one after the flag was set shows the form.
                if (consentSuccessCalled.getAndSet(false)) {
                    ConsentHelper.showConsentForm(activity, resultConsentForm, personalizedAds)
                }
            }
            else -> {
                if (consentSuccessCalled.getAndSet(false)) {
                    ConsentHelper.showConsentForm(activity, resultConsentForm, personalizedAds)
                }
            }

        }
    }
}
