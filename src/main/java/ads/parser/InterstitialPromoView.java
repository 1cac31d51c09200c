/*
 * Contract for an interstitial promo view: it takes a banner, a click area and a listener, and
 * exposes its view and close button.
 */
package ads.parser;

import android.view.View;

public interface InterstitialPromoView {
    void close();

    View getCloseButton();

    View getView();

    void setBanner(InterstitialBanner interstitialBanner);

    void setClickArea(TouchState clickArea);

    void setInterstitialPromoViewListener(AdEventMarker adEventMarker);
}
