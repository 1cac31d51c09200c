// Stand-in for the AppMetrica SDK: events go to the log.
package io.appmetrica.analytics;

import android.util.Log;

import java.util.Map;

public final class AppMetrica {
    private AppMetrica() {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.d("AppMetrica", "event " + eventName + " " + attributes);
    }
}
