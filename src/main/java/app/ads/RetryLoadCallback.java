/*
 * Load callback for one ad unit in a fallback chain. On failure, it drops that unit from the
 * shared list and asks the owner to load again under the same key, with the remaining units and
 * the same delegate. On success, it only passes the ad to the delegate, if one is set.
 */
package app.ads;

import android.app.Activity;

import java.util.List;

import app.ads2.AdUnitId;
import ads.config.AdUnitConfig;

public final class RetryLoadCallback implements AdLoadCallback {
    public final AdLoadCallback delegate;
    public final List items;
    public final AdUnitConfig item;
    public final RewardedInterstitialLoader owner;
    public final Activity activity;
    public final String key;

    public RetryLoadCallback(AdLoadCallback delegate, List items, AdUnitConfig item, RewardedInterstitialLoader owner, Activity activity, String key) {
        this.delegate = delegate;
        this.items = items;
        this.item = item;
        this.owner = owner;
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onAdFailedToLoad(String error) {
        // Drop the failed unit and try the remaining ones
        AdUnitConfig item = this.item;
        List items = this.items;
        // The list is changed in place and passed on, so each failure shortens it by one; with
        // units A, B and C and A failing, the next call gets B and C.
        items.remove(item);
        this.owner.loadAdsByUnitKey(activity, this.key, items, this.delegate);
    }

    @Override
    public final void onAdLoaded(AdUnitId ad) {
        AdLoadCallback listener = this.delegate;
        if (listener != null) {
            listener.onAdLoaded(ad);
        }

    }
}
