package app.ads

import android.content.Context
import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ads.config.AdConfigManager
import ads.config.AdUnitConfig
import app.ads.nativead.AppSession
import app.holder.HolderActivity
import adview.NativeAdContainer

/**
 * Callback for one native ad load attempt.
 *
 * A loaded view is passed on to [callback]. [continueLoading] either launches [LoadAdCoroutine]
 * when `maxAds` is configured, or drops [adConfig] from [adList] and loads the next entry.
 */
class AdLoadCallback2(
    private val callback: AdLoadCallback?,
    private val placementKey: String,
    private val context: Context,
    private val appSession: AppSession,
    private val adList: MutableList<AdUnitConfig>,
    private val adConfig: AdUnitConfig
) {

    fun onNativeLoaded(view: NativeAdContainer) {
        callback?.onSuccess(view)
        Log.d("TAG::", "loadNativeInternal: $placementKey onSuccess")
    }

    fun continueLoading() {
        // A non-null context that is not a HolderActivity throws ClassCastException here; a null
        // context leaves activity null.
        val activity = context as HolderActivity?
        val remoteProps = (appSession.config as AdConfigManager).loadConfig()?.settings
        // A missing config, settings or maxAds counts as 0 and takes the else branch.
        val maxConfig = remoteProps?.maxAds ?: 0

        if (maxConfig > 0) {
            // Without an activity nothing is launched, so this attempt ends with no further load.
            if (activity != null) {
                activity.lifecycleScope.launch {
                    LoadAdCoroutine(
                        maxConfig,
                        adList,
                        adConfig,
                        appSession,
                        context,
                        placementKey,
                        callback
                    )
                }
            }
        } else {
            // Drops the unit just tried so the next load works on the remaining entries.
            adList.remove(adConfig)
            appSession.loadNativeInternal(context, placementKey, adList, callback)
        }
    }
}
