/*
 * Presents a full-screen native ad by launching FullscreenNativeActivity with the placement key
 * and a mode string, then relays that activity's closing back to the caller through EventBus. load
 * reports success at once without fetching anything. show stores the callback and registers for
 * events, and the first OnFullScreenAdDismiss that arrives forwards onAdDismissed and unregisters.
 * show must therefore run before the dismiss event is posted, or the callback never fires.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.veltelix.ads.ads.FullscreenNativeActivity
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import ads.core.Ad
import ads.core.AdCallback
import ads.core.AdLoadListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullscreenNativeAd(
    val context: Context,
    val placementKey: String,
) : Ad {

    private var dismissCallback: AdCallback? = null
    /**
     * This is a null val, so show always falls back to DEFAULT_MODE.
     */
    private val mode: String? = null

    override fun show(activity: Activity, callback: AdCallback) {
        this.dismissCallback = callback

        // Registration lasts until the first OnFullScreenAdDismiss arrives; calling show again
        // before that keeps the existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val fragmentActivity = activity as FragmentActivity
        val modeToUse = mode ?: DEFAULT_MODE

        val intent = Intent(activity, FullscreenNativeActivity::class.java).apply {
            val bundle = Bundle().apply {
                putString("BUNDLE_PLACEMENT_KEY", placementKey)
                putString("BUNDLE_MODE_KEY", modeToUse)
            }
            putExtras(bundle)
        }

        fragmentActivity.startActivity(intent)
        // Zero resource ids turn off the transition animation, so the ad screen appears without
        // one.
        fragmentActivity.overridePendingTransition(0, 0)
    }

    override fun load(activity: Activity, listener: AdLoadListener): Ad {
        listener.onAdLoaded(this)
        return this
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnFullScreenAdDismiss?) {
        event ?: return
        // The network reported here is always ADMOB. The callback is then cleared so this instance
        // holds no reference to it after dismissal.
        dismissCallback?.onAdDismissed(AdNetwork.ADMOB)
        dismissCallback = null
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val MODE_AFTER_SHOWING_INTERSTITIAL = "after_showing_interstitial"
        private const val DEFAULT_MODE = MODE_AFTER_SHOWING_INTERSTITIAL
    }
}
