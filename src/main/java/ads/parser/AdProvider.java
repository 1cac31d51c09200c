/*
 * Declares what an ad provider exposes: its load state, tracker, widget and request cache.
 */
package ads.parser;

import app.ads5.AdUtils;

public interface AdProvider {
    boolean isLoaded();
    EventLog getTracker();
    AdUtils getWidget();
    PrefsCache getAdRequest();
}
