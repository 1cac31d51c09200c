/*
 * Handles clicks on a native ad built by NativeAppAdLoader. Action 0 (the install button) and any
 * other value (the whole ad view) log different analytics events, then both open the app or its
 * store page through NativeAppAdLoader.openApp.
 */
package ads.nativeapp

import utils.logEvent
import android.view.View
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.veltelix.NativeApp

class NativeAdClickListener(
    private val adView: NativeAdView,
    private val loader: NativeAppAdLoader,
    private val app: NativeApp,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                logEvent(adView.context, "click_button_install_native_app")
                NativeAppAdLoader.openApp(adView, app)
            }
            else -> {
                logEvent(adView.context, "click_view_native_app")
                NativeAppAdLoader.openApp(adView, app)
            }
        }
    }
}
