/*
 * Request-parameter builder for native ads: it reads sdk_flags from the shared PrefsCache instance
 * and adds the current exclude list to the parameters PrefsCache builds.
 */
package ads.parser;

import android.content.Context;

import util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class NativeAdServiceBuilder extends PrefsCache {

    public NativeAdServiceBuilder() {
        super(1);
    }

    @Override
    public final int getSdkFlags(Context context) {
        return PrefsCache.getInstance(context).getInt2("sdk_flags");
    }


    /**
     * Joins the exclude-list keys with commas under "exb", e.g. keys a and b give "a,b" in the
     * map's iteration order; a null or empty snapshot adds nothing.
     */
    @Override
    public final HashMap buildRequestParams(AdRequest2 adRequest, Tracker tracker, Context context) {
        HashMap buildRequestParams = super.buildRequestParams(adRequest, tracker, context);
        Map snapshot = ExcludeList.items.snapshot();
        if (snapshot != null && snapshot.size() > 0) {
            StringBuilder sb = new StringBuilder();
            boolean firstItem = true;
            for (String key : (Set<String>) snapshot.keySet()) {
                if (firstItem) {
                    firstItem = false;
                } else {
                    sb.append(",");
                }
                sb.append(key);
            }
            String str = sb.toString();
            buildRequestParams.put("exb", str);
            Logger.debug(null, "NativeAdServiceBuilder: Exclude list - " + str);
        }
        return buildRequestParams;
    }
}
