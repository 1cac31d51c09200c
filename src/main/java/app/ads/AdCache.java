/*
 * Calls AdsProvider.get with the context and discards its result, then starts an empty public map
 * of entries.
 */
package app.ads;

import android.content.Context;

import java.util.HashMap;

public final class AdCache {
    public final HashMap entries;

    public AdCache(Context context) {
        pn.AdsProvider.get(context);
        this.entries = new HashMap();
    }
}
