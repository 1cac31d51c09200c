/*
 * Load callback that records the result of one keyed load on its RewardedInterstitialLoader and
 * then notifies an optional delegate. On success, it stores the ad in adsByUnitKey under its key.
 * On both outcomes, it takes the key out of loadingKeys.
 */
package app.ads;

import app.ads2.AdUnitId;
import callbacks.AdLoadCallback;

public final class CacheLoadCallback implements AdLoadCallback {
    public final AdLoadCallback delegate;
    public final RewardedInterstitialLoader owner;
    public final String key;

    public CacheLoadCallback(RewardedInterstitialLoader owner, String key, RewardedInterstitialLoadListener delegate) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
    }

    @Override
    public final void onAdFailedToLoad(String error) {
        AdLoadCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdFailedToLoad(error);
        }

        // On failure, the delegate is told before the key leaves loadingKeys, so during that call
        // the key still counts as loading.
        this.owner.loadingKeys.remove(this.key);
    }

    @Override
    public final void onAdLoaded(AdUnitId ad) {
        // The ad is stored and the key released before the delegate runs, so the delegate already
        // finds the ad cached.
        this.owner.adsByUnitKey.put(this.key, ad);
        this.owner.loadingKeys.remove(this.key);
        AdLoadCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdLoaded(ad);
        }

    }
}
