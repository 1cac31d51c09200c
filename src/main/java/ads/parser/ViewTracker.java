package ads.parser;

import android.view.View;

import session.AdSession;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps at most one session per view. Keys are weak, so entries disappear once their views are
 * collected.
 */
public abstract class ViewTracker {
    // Maps each registered view to a weak reference of the session that owns it
    public static final WeakHashMap owners = new WeakHashMap();

    /**
     * The session is first removed from any other view. A different session already on this view
     * is released before being replaced.
     */
    public static void register(View view, AdSession adSession) {
        unregisterOwner(adSession);
        Reference ownerRef = (WeakReference) owners.get(view);
        if (ownerRef != null) {
            AdSession owner = (AdSession) ownerRef.get();
            if (owner != null) {
                owner.release();
            }
        }
        owners.put(view, new WeakReference(adSession));
    }

    // Removes the first entry whose owner is gone or is the given session
    public static void unregisterOwner(AdSession adSession) {
        for (Map.Entry<View, WeakReference> entry : ((Map<View, WeakReference>) owners).entrySet()) {
            View view = entry.getKey();
            Reference ownerRef = entry.getValue();
            if (ownerRef == null) {
                continue;
            }
            AdSession adpInternal = (AdSession) ownerRef.get();
            if (adpInternal == null || adpInternal == adSession) {
                // Returning right after the removal avoids a ConcurrentModificationException from
                // continuing the iteration.
                owners.remove(view);
                return;
            }
        }
    }
}
