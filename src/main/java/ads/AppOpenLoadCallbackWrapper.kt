/*
 * Chains retries across a list of ad unit ids: success forwards the ad, while failure drops the id
 * just tried and asks the manager to load from the rest.
 */
package ads

import app.ads.LoadCallback
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallbackWrapper(
    private val callback: LoadCallback?,
    private val adUnitIds: List<String?>,
    private val manager: AppOpenManager,
    private val adUnitId: String?
) : LoadCallback {
    override fun onSuccess(data: Any?) {
        callback?.onSuccess(data as AppOpenAd)
    }

    override fun onFailure(e: NullPointerException?) {
        // Retry with the remaining unit ids.
        val copy = adUnitIds.toMutableList()
        copy.remove(adUnitId)
        manager.loadFromUnitIds(copy, callback)
    }
}
