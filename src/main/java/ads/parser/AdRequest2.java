/*
 * Mutable per-request state: retry count, a token kept in a volatile field so writes are visible
 * across threads, an analytics holder and an extras map.
 */
package ads.parser;

import engine.Analytics;

import java.util.Map;

public final class AdRequest2 {
    public final Analytics analytics;
    public final Map extras;
    public final int timeout;
    public int retries;
    public String name;
    public boolean enabled;
    public boolean active;
    public int count;
    public volatile String token;
    public AdRequest2(int retries, String token) {
        analytics = new Analytics();
        extras = android.support.v4.media.session.a_2.u();
        enabled = true;
        active = true;
        timeout = 360;
        count = 0;
        this.retries = retries;
        this.token = token;
    }

    /**
     * Lowercases the key before the lookup, so it only matches extras stored under lowercase keys;
     * a null key throws before any lookup.
     */
    public final void trackEvent(String str) {
        com.mbridge.msdk.video.signal.communication.b_2.v(extras.get(str.toLowerCase()));
    }
}
