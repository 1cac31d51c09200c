// Stand-in for Google Mobile Ads (helper of the stand-ins): every load is answered, on the main
// looper, with the SDK's no-fill error through the format's own failure callback.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class NoFill {
    private NoFill() {
    }

    public static void report(String format, String adUnitId, AdLoadCallback<?> callback) {
        Log.d("Ads", format + " load " + adUnitId);
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d("Ads", format + " " + adUnitId + " failed: " + error);
            callback.onAdFailedToLoad(error);
        });
    }
}
