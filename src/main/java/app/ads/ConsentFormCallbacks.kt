/*
 * Routes both a failed and a successful consent-form load into one callback that takes Any?.
 */
package app.ads

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.inmobi.media.K0

class ConsentFormCallbacks(
    private val type:Int = 0,
    private val callback: (Any?) -> Unit,
) : UserMessagingPlatform.OnConsentFormLoadFailureListener,
    OnSuccessListener<Any?> {
    override fun onConsentFormLoadFailure(e: FormError) = callback.invoke(e)
    /**
     * Types 1 and 2 pass the result straight to callback, while any other type, including the
     * default 0, hands callback and result to K0.a.
     */
    override fun onSuccess(p0: Any?) = when(type){
        1 -> {
            callback.invoke(p0)
        }
        2 -> {
            callback.invoke(p0)
        }
        else -> K0.a(callback, p0)
    }

}
