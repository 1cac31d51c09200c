package ads.parser;

import android.view.View;

import session.AdSession;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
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

    // Removes entries whose owner is gone, up to and including the entry of the given session
    public static void unregisterOwner(AdSession adSession) {
        for (Iterator<Map.Entry<View, WeakReference>> it = ((Map<View, WeakReference>) owners).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<View, WeakReference> entry = it.next();
            Reference ownerRef = entry.getValue();
            if (ownerRef == null) {
                continue;
            }
            AdSession adpInternal = (AdSession) ownerRef.get();
            if (adpInternal == null || adpInternal == adSession) {
                // Removing through the iterator avoids a ConcurrentModificationException when
                // continuing the iteration.
                it.remove();
                if (adpInternal == adSession) {
                    return;
                }
            }
        }
    }
}
