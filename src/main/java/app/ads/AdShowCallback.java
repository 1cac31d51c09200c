/*
 * Load listener that passes error and loaded events on to an optional delegate. On a successful
 * load, it also removes its key from the loader's pending map. It then asks the loader to load the
 * same placement again for the activity, with no listener; shouldShow is set true in the only
 * constructor, so this reload follows every success. reset does nothing.
 */
package app.ads;

import android.app.Activity;

import loaded.LoadedAd;
import ads.RewardCallback;

public final class AdShowCallback extends LoadedAdListener {
    public final LoadedAdListener delegate;
    public final Activity activity;
    public final String placement;
    public final RewardedManager loader;
    public final String key;
    public final boolean shouldShow;

    public AdShowCallback(RewardCallback delegate, RewardedManager loader, String key, Activity activity, String placement) {
        this.delegate = delegate;
        this.loader = loader;
        this.key = key;
        this.shouldShow = true;
        this.activity = activity;
        this.placement = placement;
    }

    @Override
    public final void onError(String error) {
        LoadedAdListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onError(error);
        }

    }

    @Override
    public final void onLoaded(LoadedAd ad) {
        LoadedAdListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onLoaded(ad);
        }

        // The pending entry is dropped only on success; an error leaves the key in pending.
        this.loader.pending.remove(this.key);
        if (this.shouldShow) {
            loader.load(activity, placement, null);
        }
    }

    @Override
    public final void reset() {
    }
}
