// Stand-in for the IronSource SDK: activity lifecycle calls only (no ads are served).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public final class IronSource {
    private IronSource() {
    }

    public static void onResume(Activity activity) {
        Log.d("IronSource", "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d("IronSource", "onPause " + activity.getClass().getSimpleName());
    }
}
