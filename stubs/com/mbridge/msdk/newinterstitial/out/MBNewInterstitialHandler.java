// Stand-in for the Mintegral SDK: interstitial handler; a load never fills and reports through
// the listener's onResourceLoadFail.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mbridge.msdk.out.MBridgeIds;

public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.d("Mintegral", "interstitial load " + ids.getUnitId());
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d("Mintegral", "interstitial " + ids.getUnitId() + " failed: no fill");
            // Always reports no fill in this stub; the SDK fetches an ad first.
            if (listener != null) listener.onResourceLoadFail(ids, "no fill");
        });
    }

    public boolean isReady() {
        // Fixed false in this stub.
        return false;
    }

    public void show() {
        if (listener != null) listener.onShowFail(ids, "no ad loaded");
    }
}
