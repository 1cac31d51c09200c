/*
 * Groups what an SDK run needs into one value: a loader, a tracker session, an adapter list, two
 * preference caches, an Android Context and a paid-event listener. All fields are final and set
 * once in the constructor. Only the listener is marked nullable.
 */
package ads.parser;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class SdkComponents {
    public final Loader loader;
    public final Tracker session;
    public final List adapters;
    public final PrefsCache primaryCache;
    public final PrefsCache secondaryCache;
    public final Context context;
    public final events.PaidEventListener listener;

    public SdkComponents(@NonNull Loader loader, @NonNull Tracker session, @NonNull ArrayList adapters, @NonNull PrefsCache primaryCache, @NonNull PrefsCache secondaryCache, @NonNull Context context, @Nullable events.PaidEventListener listener) {
        this.loader = loader;
        this.session = session;
        // The list is stored as passed, so later changes to the caller's list show through here.
        this.adapters = adapters;
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
        this.context = context;
        this.listener = listener;
    }
}
