// Stand-in for Google Mobile Ads: banner view; a load never fills and reports the no-fill error
// to its AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Runs even with no ad size or ad unit ID set, where the SDK throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        Log.d("Ads", "AdView load " + adUnitId);
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d("Ads", "AdView " + adUnitId + " failed: " + error);
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public void destroy() {
    }
}
