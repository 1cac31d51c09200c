/*
 * Base request extended with a priority and an event listener, both fixed at construction; every
 * other constructor argument goes unchanged to AdRequestBase.
 */
package ads.parser;

import network.ConnectivityMonitorFactory;
import app.ads2.AdsEventListener;
import request.AdRequestBase;

import java.util.HashMap;

public final class AdRequest extends AdRequestBase {
    public final int priority;
    public final AdsEventListener requestOptions;
    public AdRequest(String str, String str2,
                     HashMap hashMap, int i, int i2,
                     ConnectivityMonitorFactory factory, int priority, AdsEventListener requestOptions) {
        super(str, str2, hashMap, i, i2, factory);
        this.priority = priority;
        this.requestOptions = requestOptions;
    }
}
