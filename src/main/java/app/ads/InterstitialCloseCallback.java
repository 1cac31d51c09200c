/*
 * Show callback that keeps an InterstitialPreloader's state in step with one interstitial. On
 * show, it tells the optional delegate, marks the preloader as showing, removes the backup
 * placement's ad from the pool and starts loading a replacement. On dismissal or failure, it
 * clears the showing flag. It then reports the outcome either as an EventBus
 * OnInterstitialAdDismiss event or to the delegate, depending on dismissEvent.
 */
package app.ads;

import android.app.Activity;

import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss;

import ads.core.AdCallback;
import org.greenrobot.eventbus.EventBus;

public final class InterstitialCloseCallback implements AdCallback {
    public final AdCallback delegate;
    public final Activity activity;
    public final InterstitialPreloader ad;
    public final boolean dismissEvent;

    public InterstitialCloseCallback(InterstitialPreloader ad, boolean dismissEvent, AdCallback delegate, Activity activity) {
        this.ad = ad;
        this.dismissEvent = dismissEvent;
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public final void onAdShowed(AdNetwork shownAd) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdShowed(shownAd);
        }

        this.ad.isShowing = true;
        // The entry leaves the pool before the reload starts, so the backup slot is free for the
        // replacement.
        this.ad.adsPool.remove(this.ad.backupPlacement);
        InterstitialPreloader preloader = this.ad;
        String placement = preloader.backupPlacement;
        preloader.loadInterstitial(activity, placement, null);
    }

    @Override
    public final void onAdDismissed(final AdNetwork shownAd) {
        this.ad.isShowing = false;
        // Only a real dismissal records lastShowTime; a failed show leaves the previous time
        // unchanged.
        this.ad.lastShowTime = System.currentTimeMillis();
        // With dismissEvent set, the delegate is not told of the dismissal; subscribers to the
        // event bus get it instead.
        if (this.dismissEvent) {
            EventBus.getDefault().post(new OnInterstitialAdDismiss());
        } else {
            AdCallback delegate = this.delegate;
            if (delegate != null) {
                delegate.onAdDismissed(shownAd);
            }
        }

    }

    @Override
    public final void onAdFailedToShow(final String error) {
        this.ad.isShowing = false;
        if (this.dismissEvent) {
            EventBus.getDefault().post(new OnInterstitialAdDismiss());
        } else {
            AdCallback delegate = this.delegate;
            if (delegate != null) {
                delegate.onAdFailedToShow(error);
            }
        }

    }
}
