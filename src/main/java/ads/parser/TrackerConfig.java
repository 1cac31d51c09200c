/*
 * Reads the tracker id once, when the class is first loaded, and keeps it in a static field for
 * every later reader.
 */
package ads.parser;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.my.tracker.MyTracker;
import common.Logger;

public abstract class TrackerConfig {

  @Nullable
  public final static String trackerId;

  static {
    String id = null;
    try {
      id = MyTracker.getTrackerConfig().getId();
      // An empty id is stored as null, so readers have only null to check.
      if (TextUtils.isEmpty(id)) {
        Logger.log(null, "MyTrackerHelper: myTracker id is empty");
        id = null;
      }
    } catch (Throwable t) {
      com.mbridge.msdk.video.signal.communication.b_2.z(t,
          new StringBuilder("MyTrackerHelper: Error occurred while working with myTracker, "), null);
    }

    trackerId = id;
  }
}
