/*
 * Reward ad load callback that records one keyed load on its AdLoader. On success, it puts the ad
 * into pending under the key. On both outcomes, it removes the key from loading, and it passes the
 * outcome to an optional delegate.
 */
package app.ads;

import adunit.RewardAd;
import callbacks.RewardAdLoadCallback;

public final class CachingLoadCallback implements RewardAdLoadCallback {
    public final RewardAdLoadCallback delegate;
    public final AdLoader loader;
    public final String key;

    public CachingLoadCallback(AdLoader loader, String key, RewardLoadCallback delegate) {
        this.loader = loader;
        this.key = key;
        this.delegate = delegate;
    }

    @Override
    public final void onAdFailedToLoad(String error) {
        RewardAdLoadCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdFailedToLoad(error);
        }

        // On failure, the delegate runs before the key leaves loading; on success, the order is
        // reversed.
        this.loader.loading.remove(this.key);
    }

    @Override
    public final void onAdLoaded(RewardAd ad) {
        this.loader.pending.put(this.key, ad);
        this.loader.loading.remove(this.key);
        RewardAdLoadCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdLoaded(ad);
        }

    }
}
