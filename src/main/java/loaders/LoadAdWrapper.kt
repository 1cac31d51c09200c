/*
 * Wraps a load callback so the placement leaves the manager's loadingUnitIds before the result is
 * passed on, on success and failure alike; with a null callback it only clears the entry.
 */
package loaders

import ads.AppOpenManager
import app.ads.LoadCallback

/** Reports an app open load to the caller once the placement is no longer loading. */
class LoadAdWrapper(
    private val callback: LoadCallback?,
    private val manager: AppOpenManager,
    private val placement: String,
    private val kind: Int
) : LoadCallback {
    override fun onSuccess(result: Any?) {
        manager.loadingUnitIds.remove(placement)
        callback?.onSuccess(result)
    }

    override fun onFailure(error: NullPointerException?) {
        manager.loadingUnitIds.remove(placement)
        callback?.onFailure(error)
    }
}
