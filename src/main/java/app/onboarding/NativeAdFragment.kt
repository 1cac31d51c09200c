/*
 * Full-screen onboarding page that shows a native ad. It inflates and checks its layout, observes
 * the view model's ad state, resumes the ad view and logs a screen view on each resume. It joins
 * the shared event bus once its view exists and leaves it in onDestroy, checking membership under
 * the bus lock both times so the fragment is not registered twice. The main-thread Handler is
 * cleared both by the bus handler and in onDestroy.
 */
package app.onboarding

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import com.privivik.coloring.game.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics

import org.greenrobot.eventbus.ThreadMode

import base.BaseBindingFragment
import androidx.viewbinding.ViewBinding as ScreenBinding
import bundles.BundleUtils
import bus.EventHub
import bus.Subscriber
import callbacks.FragmentEventHandler
import databinding.NativeFullCommonBinding
import databinding.ShimmerBinding
import app.artwork.menu.ViewModelLazyCreator
import nativead.BaseNativeViewModel
import observers.LiveDataObserver
import owners.FragmentOwnerProvider
import tracking.AnalyticsProvider
import utils.ViewUtils

class NativeAdFragment : BaseBindingFragment<NativeFullCommonBinding>() {
    companion object {
        const val REQUEST_CODE_NONE = 0
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must come from a single thread,
     * as the main-thread lifecycle calls here do.
     */
    val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyCreator(this, null, FragmentOwnerProvider(this, 2), null, null, 24)
    )
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Looks up each required view in turn, updating missingId or missingShimmerId just before each
     * lookup, so whichever lookup returns null names its own ID in the thrown
     * NullPointerException.
     */
    override fun createViewBinding(): ScreenBinding {
        val view = layoutInflater.inflate(R.layout.fragment_native_full_common, null, false)
        var missingId = R.id.nativeAdView
        val nativeAdView = ViewUtils.findChildViewById(R.id.nativeAdView, view) as NativeAdView?
        if (nativeAdView != null) {
            missingId = R.id.shimmerView
            val shimmerView = ViewUtils.findChildViewById(R.id.shimmerView, view)
            if (shimmerView != null) {
                // The shimmer children are searched inside shimmerView, and a missing one is named
                // through shimmerView's resources.
                var missingShimmerId = R.id.ad_notification_view
                // ad_notification_view and primary are only checked for presence; ShimmerBinding
                // is built from body, cta and icon.
                if (ViewUtils.findChildViewById(R.id.ad_notification_view, shimmerView) as ShimmerFrameLayout? != null) {
                    missingShimmerId = R.id.body
                    val body = ViewUtils.findChildViewById(R.id.body, shimmerView) as TextView?
                    if (body != null) {
                        missingShimmerId = R.id.cta
                        val cta = ViewUtils.findChildViewById(R.id.cta, shimmerView) as ShimmerFrameLayout?
                        if (cta != null) {
                            missingShimmerId = R.id.icon
                            val icon = ViewUtils.findChildViewById(R.id.icon, shimmerView) as ImageView?
                            if (icon != null) {
                                missingShimmerId = R.id.primary
                                if (ViewUtils.findChildViewById(R.id.primary, shimmerView) as TextView? != null) {
                                    val shimmerBinding = ShimmerBinding(shimmerView as ConstraintLayout, body, cta, icon)
                                    return NativeFullCommonBinding(view as FrameLayout, nativeAdView, shimmerBinding)
                                }
                            }
                        }
                    }
                }
                val resourceName = shimmerView.resources.getResourceName(missingShimmerId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
        // Reached only when nativeAdView or shimmerView itself is missing; missingId holds
        // whichever of the two was looked up last.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun observeAdState() {
        val adState = (viewModel as BaseNativeViewModel).adState
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even if the
        // fragment instance lives on.
        val owner = viewLifecycleOwner
        val handler = FragmentEventHandler(this, 4)
        adState.observe(owner, LiveDataObserver(12, handler))
    }

    override fun onAdDismissed() {
    }

    /**
     * Unregisters only if the bus still holds this fragment, and drops queued handler callbacks so
     * none run after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        val bus = EventHub.instance()
        val registered = synchronized(bus) {
            bus.subscriberTypes.containsKey(this)
        }
        if (registered) {
            EventHub.instance().unregister(this)
        }
        mainHandler.removeCallbacksAndMessages(null)
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnOnboardingItemChange?) {
        if (context != null) {
            val itemType = event?.itemType
            if (itemType != "advertisement") {
                mainHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val binding = this.binding
        // binding!! requires the binding to exist by the time of resume and throws otherwise.
        val nativeAdView = (binding!! as NativeFullCommonBinding).nativeAdView
        ViewUtils.resumeNativeAd(nativeAdView)

        val context = this.requireContext()
        val simpleName = NativeAdFragment::class.java.simpleName
        val dispatcher = AnalyticsProvider(context).dispatcher()
        val analytics: FirebaseAnalytics = dispatcher.firebaseAnalytics()
        // The class simple name is used as both screen_name and screen_class of the logged
        // screen_view event.
        val pairs = arrayOf("screen_name" to simpleName, "screen_class" to simpleName)
        analytics.logEvent("screen_view", BundleUtils.bundleOf(*pairs))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // subscribe to onboarding item changes
        val bus = EventHub.instance()
        // Checked under the bus lock so that a recreated view does not register the same fragment
        // a second time.
        val registered = synchronized(bus) {
            bus.subscriberTypes.containsKey(this)
        }
        if (!registered) {
            EventHub.instance().register(this)
        }
    }
}
