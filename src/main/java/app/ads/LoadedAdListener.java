/*
 * Gives ad-load listeners a slot for the loaded ad, plus success and error hooks that subclasses
 * must implement.
 */
package app.ads;

import loaded.LoadedAd;

/**
 * Base listener for ad loads; reset does nothing unless a subclass overrides it.
 */
public abstract class LoadedAdListener {
    public LoadedAd ad;

    public void reset() {
    }

    public abstract void onError(String error);

    public abstract void onLoaded(LoadedAd ad);
}
