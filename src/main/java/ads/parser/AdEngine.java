/*
 * Contract for an ad rendering engine: it is given a WebView, a context, an error listener and a
 * title, then loads ad data and reacts to resizes.
 */
package ads.parser;

import android.content.Context;
import android.webkit.WebView;

public interface AdEngine extends AdComponent {
    void setWebView(WebView webView);

    void attach(Context context);

    void setListener(ErrorReport errorReport);

    void setTitle(String str);

    void onResize(float f, float f2, Context context);

    void load(AdData adData, Context context, String str);
}
