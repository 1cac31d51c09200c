/*
 * Connects a Vungle app-open ad to Google mediation by passing the configuration, load callback
 * and factory to BaseAppOpenAd and overriding that base class's bid-token and load hooks.
 */
package vungle.appopen

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.d_2
import vungle.base.BaseAppOpenAd
import vungle.factory.VungleFactory

class VungleAppOpenAd(
    adConfiguration: MediationAppOpenAdConfiguration,
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    factory: VungleFactory
) : BaseAppOpenAd(adConfiguration, callback, factory) {

    /**
     * Returning null means this class supplies no bid token for the given configuration.
     */
    override fun getBidToken(adConfiguration: MediationAppOpenAdConfiguration): String? {
        return null
    }

    override fun loadAd(vungleAd: d_2, adConfiguration: MediationAppOpenAdConfiguration) {
    }
}
