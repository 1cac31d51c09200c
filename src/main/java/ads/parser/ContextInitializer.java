/*
 * Callback contract for receiving a Context when something is attached.
 */
package ads.parser;

import android.content.Context;

public interface ContextInitializer {
    void onAttach(Context context);
}
