/*
 * Ad callback that does nothing when an ad is shown. When the ad is dismissed or fails to show, it
 * clears the host's interstitial callback for its activity and then runs the optional close
 * action.
 */
package app.ads;

import android.app.Activity;

import ads.core.AdCallback;

public final class AdCloseListener implements AdCallback {
    public final AdManager host;
    public final Activity activity;
    public final Runnable onClose;

    public AdCloseListener(AdManager host, Activity activity, Runnable onClose) {
        this.host = host;
        this.activity = activity;
        this.onClose = onClose;
    }

    @Override
    public final void onAdShowed(AdNetwork ad) {
    }

    @Override
    public final void onAdDismissed(AdNetwork ad) {
        this.host.clearInterstitialCallback(this.activity);
        Runnable onClose = this.onClose;
        // onClose may be null, in which case the end of the ad only clears the host's callback.
        if (onClose != null) {
            onClose.run();
        }

    }

    @Override
    public final void onAdFailedToShow(String error) {
        this.host.clearInterstitialCallback(this.activity);
        Runnable onClose = this.onClose;
        if (onClose != null) {
            onClose.run();
        }

    }
}
