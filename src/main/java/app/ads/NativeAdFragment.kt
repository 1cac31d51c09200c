/*
 * Shows a fullscreen native ad inside a fragment and decides when, and at what size, its close
 * button appears. onViewCreated registers with EventBus, loads the ad through the AdManager
 * singleton or shows it if already ready, and posts two delayed runnables on a shared main-thread
 * handler. The close flow runs startCloseCountdown, then startCountDown, then updateCloseButton,
 * each step skipped when its configured seconds are zero. updateCloseButton sizes the close button
 * from the placement's stored CTR and configured percentage ranges. countdownStarted keeps the
 * close flow from being started again, and dismissAd clears it, posts OnFullScreenAdDismiss and
 * finishes the host activity.
 */
package app.ads

import ads.config.PlacementConfig
import pn.AdsProvider
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import callbacks.NativeLoadCallback
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.interf.AutoReleaseHandlerObserver
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import com.privivik.coloring.game.R
import databinding.FullscreenNativeBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sizing.PercentRange
import tracking.CtrTracker
import utils.ViewUtils

class NativeAdFragment : Fragment(), View.OnClickListener {

    /**
     * Stays null until onCreateView builds it, so view lookups before that find nothing.
     */
    var binding: FullscreenNativeBinding? = null
    /**
     * Both timers are kept in fields so a running one is cancelled before a new one replaces it.
     */
    var countDownTimer: AdCountDownTimer? = null
    var closeTimer: AdCountDownTimer? = null
    /**
     * Holds the last range built by updateCloseButton.
     */
    var percentRange: PercentRange? = null
    /**
     * Created on first use and shared by autoCloseRunnable and showRunnable; onPause removes only
     * showRunnable.
     */
    val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Set by startCloseCountdown and cleared by dismissAd, so onViewCreated in single mode and a
     * later interstitial-dismiss event do not start the close flow twice.
     */
    var countdownStarted = false

    /**
     * Posted 15000 ms after the view is created, and reposted by resetStatus on each finger lift.
     */
    val autoCloseRunnable = FragmentRunnable(this, 0)

    /**
     * Returns silently without a placement key or context; each call posts its own dismiss, so
     * calls from onViewCreated and onMessageEvent can leave several pending.
     */
    fun scheduleAutoClose() {
        val placementKey = arguments?.getString("BUNDLE_PLACEMENT_KEY") ?: return
        val context = context ?: return
        val delay = (AdsProvider.get(context).getConfig()
            ?.placements?.get(placementKey)?.fullscreenNative?.autoCloseSeconds ?: 0)
        // A missing or zero autoCloseSeconds disables the timed dismiss; for example, 5 seconds
        // posts dismissAd after 5 * 1000 + 100 = 5100 ms.
        if (delay > 0) {
            // The no-argument Handler binds to the calling thread's looper; every caller here runs
            // on the main thread.
            val autoCloseHandler = Handler()
            autoCloseHandler.postDelayed({
                dismissAd()
            }, delay * 1000L + 100)

            // Each handler gets its own observer on this fragment's lifecycle.
            lifecycle.addObserver(AutoReleaseHandlerObserver(autoCloseHandler))
        }
    }

    fun dismissAd() {
        // The event is posted before the activity finishes, so subscribers hear of the dismissal
        // first.
        EventBus.getDefault().post(OnFullScreenAdDismiss())
        countdownStarted = false
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_fullscreen_native, container, false)
        // Throws when the layout lacks the ad view, naming the missing resource ID in the message.
        val adView = ViewUtils.findChildViewById(R.id.nativeAd, view) as NativeAdView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.nativeAd)}")
        binding = FullscreenNativeBinding(0, adView, view as ConstraintLayout)
        return view
    }

    /**
     * The AdManager is created here if missing, so release can still run when no earlier method
     * created it.
     */
    override fun onDestroy() {
        super.onDestroy()
        val context = requireContext()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        val placementAdLoader = AdManager.instance!!
        // Reverses the flag that onMessageEvent sets to true.
        placementAdLoader.getAdState().isFullscreenNativeVisible = false
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
        // An exception from release is printed and swallowed so destruction still completes.
        try {
            activity?.let { placementAdLoader.release(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delivered on the main thread once an interstitial is dismissed; it marks the fullscreen
     * native as visible and starts the close flow unless it is already running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnInterstitialAdDismiss) {
        context?.let { ctx ->
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(ctx)
            }
            AdManager.instance!!.getAdState().isFullscreenNativeVisible = true
            scheduleAutoClose()
            if (!countdownStarted) startCloseCountdown()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only showRunnable is removed; autoCloseRunnable stays queued while paused.
        handler.removeCallbacks(showRunnable)
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        AdManager.instance!!.resume(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

        // In single mode the close flow starts at once instead of waiting for the
        // interstitial-dismiss event; scheduleAutoClose then runs again below, posting a second
        // dismiss.
        if (arguments?.getString("BUNDLE_MODE_KEY") == "single_mode") {
            scheduleAutoClose()
            if (!countdownStarted) startCloseCountdown()
        }

        // Without a placement key the screen is dismissed at once; the EventBus registration above
        // has already happened.
        val id = arguments?.getString("BUNDLE_PLACEMENT_KEY") ?: run {
            dismissAd()
            return
        }

        val context = requireContext()
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(context)
        }
        val adLoader = AdManager.instance!!
        // When the ad is not ready a load is started with a NativeLoadCallback; otherwise it is
        // shown straight into the ad view that onCreateView stored in binding.
        if (!adLoader.isNativeReady(id)) {
            adLoader.nativeLoader.load(requireContext(), id, NativeLoadCallback(adLoader, this, id, 18))
        } else {
            adLoader.showNative(this, binding!!.nativeAd, id)
        }

        scheduleAutoClose()
        // 15 seconds until autoCloseRunnable and 3 seconds until showRunnable, both on the
        // main-thread handler.
        handler.postDelayed(autoCloseRunnable, 15000)
        handler.postDelayed(showRunnable, 3000)

        // An empty back callback tied to this fragment's lifecycle consumes back presses, so back
        // does not leave the ad screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
    }

    /**
     * The flag is set before the config lookup, so a missing placement config still counts as
     * started. With closeDelaySeconds 3 the close timer runs (3 + 1) * 1000 = 4000 ms in mode 0;
     * with 0 it goes straight to startCountDown.
     */
    fun startCloseCountdown() {
        if (!isDetached && context != null) {
            countdownStarted = true
            val config = getPlacementConfig() ?: return
            val time = config.fullscreenNative?.closeDelaySeconds ?: 0
            if (time > 0) {
                closeTimer?.cancel()
                closeTimer = AdCountDownTimer(this, (time + 1) * 1000L, 0)
                closeTimer?.start()
            } else {
                startCountDown()
            }
        }
    }

    /**
     * With countdownSeconds 5 a mode-1 timer of 5000 ms starts while both the close image and the
     * countdown text are hidden; with 0 or no config the close button is set up at once.
     */
    fun startCountDown() {
        if (!isDetached && context != null) {
            val config = getPlacementConfig()
            val time = config?.fullscreenNative?.countdownSeconds ?: 0
            if (time > 0) {
                countDownTimer?.cancel()
                binding?.nativeAd?.findViewById<View>(R.id.imageClose)?.visibility = View.INVISIBLE
                countDownTimer = AdCountDownTimer(this, time * 1000L, 1)
                countDownTimer?.start()
                binding!!.nativeAd.findViewById<View>(R.id.tvCountDown)?.visibility = View.INVISIBLE
            } else {
                updateCloseButton()
            }
        }
    }

    /**
     * Only the close image dismisses; updateCloseButton attaches this listener.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.imageClose) dismissAd()
    }

    /**
     * Reads the placement's ad-unit entries by adUnitId; the forEach overwrites the ranges on each
     * pass, so the last entry carrying CTR settings wins, and a missing threshold becomes 0.
     */
    fun updateCloseButton() {
        val context = context ?: return
        val placement = getPlacementConfig()

        // mapNotNull drops entries without CTR settings, and a missing unit list yields an empty
        // list.
        val ctrFullNativeShowClose = AdsProvider.get(context).getConfig()?.adUnits?.get(placement?.adUnitId)
            ?.mapNotNull { it.ctrFullNativeShowClose } ?: emptyList()
        val placementList = AdsProvider.get(context).getConfig()?.adUnits?.get(placement?.adUnitId)?.mapNotNull { it.adUnitId }
            ?: emptyList()

        var percentageRangeSmallestCloseAds: List<Int> = emptyList()
        var percentageRangeLargestCloseAds: List<Int> = emptyList()
        var percentageRangeMediumCloseAds: List<Int> = emptyList()
        var percentageRangeViewAds: List<Int> = emptyList()
        var valueRotatePercentageRangeViewAds = 0

        ctrFullNativeShowClose.forEach { ctr ->
            percentageRangeSmallestCloseAds = ctr.percentageRangeSmallestCloseAds ?: emptyList()
            percentageRangeLargestCloseAds = ctr.percentageRangeLargestCloseAds ?: emptyList()
            percentageRangeMediumCloseAds = ctr.percentageRangeMediumCloseAds ?: emptyList()
            percentageRangeViewAds = ctr.percentageRangeViewAds ?: emptyList()
            valueRotatePercentageRangeViewAds = ctr.valueRotatePercentageRangeViewAds ?: 0
        }

        // With all four ranges empty the close button is shown at its layout size, with no
        // resizing.
        if (percentageRangeSmallestCloseAds.isEmpty() &&
            percentageRangeLargestCloseAds.isEmpty() &&
            percentageRangeMediumCloseAds.isEmpty() &&
            percentageRangeViewAds.isEmpty()
        ) {
            binding?.nativeAd?.findViewById<View>(R.id.imageClose)?.setOnClickListener(this)
            binding?.nativeAd?.findViewById<View>(R.id.tvCountDown)?.visibility = View.INVISIBLE
            binding?.nativeAd?.findViewById<View>(R.id.imageClose)?.visibility = View.VISIBLE
            binding?.nativeAd?.findViewById<View>(R.id.overlayButton)?.visibility = View.VISIBLE
            return
        }

        val adStats = CtrTracker.getInstance()
        // The ID list's string form with brackets stripped is the CtrTracker key; for example, ids
        // x and y give "[x, y]" and then "x, y".
        val ctrListLevel = placementList.toString()
        val ctrListLevelRegex = ctrListLevel.replace("[\\[\\]]".toRegex(), "")
        val currentCTR = adStats.getCtr(ctrListLevelRegex)

        when {
            // A CTR of exactly 0 sizes the button from the smallest and largest ranges and hides
            // the countdown text.
            currentCTR == 0.0 -> {
                binding?.nativeAd?.findViewById<View>(R.id.tvCountDown)?.visibility = View.INVISIBLE
                binding?.nativeAd?.findViewById<View>(R.id.imageClose)?.let { imageView ->
                    val layoutParams = imageView.layoutParams
                    // Set the width and height in dp
                    percentRange = PercentRange(percentageRangeSmallestCloseAds, percentageRangeLargestCloseAds)
                    val width = percentRange?.computeSize()

                    Log.d("TAG::", "FSN button close $width + percentRange for 0 ctr : $percentageRangeLargestCloseAds")
                    // A null size gives a zero-pixel button.
                    layoutParams?.width = if (width != null) dpToPx(width) else 0
                    layoutParams?.height = if (width != null) dpToPx(width) else 0

                    // Apply the layout parameters to the close button
                    imageView.layoutParams = layoutParams
                }
            }

            // A CTR of exactly 100 uses a fixed 48 dp; at density 2.0 that is 96 px.
            currentCTR == 100.0 -> {
                binding?.nativeAd?.findViewById<View>(R.id.imageClose)?.let { imageView ->
                    val layoutParams = imageView.layoutParams
                    val width = 48
                    // Set the width and height in dp
                    layoutParams?.width = dpToPx(width)
                    layoutParams?.height = dpToPx(width)
                    Log.d("TAG::", "FSN button close : 48")

                    // Apply the layout parameters to the close button
                    imageView.layoutParams = layoutParams
                }
            }

            else -> {
                // Get the close button to resize
                binding?.nativeAd?.findViewById<View>(R.id.imageClose)?.let { imageView ->
                    val layoutParams = imageView.layoutParams
                    // Set the width and height in dp

                    when {
                        // A CTR at or above the threshold pairs the smallest range with the view
                        // range, and one below it uses the largest range. Since a missing
                        // threshold is 0, any positive CTR then takes this first branch; for
                        // example, threshold 5 and CTR 3.2 take the largest-range branch.
                        currentCTR >= valueRotatePercentageRangeViewAds -> {
                            Log.d("TAG::", "FSN percentageRangeSmallest : $percentageRangeViewAds")
                            percentRange = PercentRange(
                                percentageRangeSmallestCloseAds,
                                percentageRangeViewAds
                            )
                        }

                        currentCTR <= valueRotatePercentageRangeViewAds -> {
                            Log.d("TAG::", "FSN percentageRangeLargest : $percentageRangeLargestCloseAds")
                            percentRange = PercentRange(
                                percentageRangeSmallestCloseAds,
                                percentageRangeLargestCloseAds
                            )
                        }

                        else -> {
                            Log.d("TAG::", "FSN percentageRangeMedium : $percentageRangeMediumCloseAds")
                            percentRange = PercentRange(
                                percentageRangeSmallestCloseAds,
                                percentageRangeMediumCloseAds
                            )
                        }
                    }
                    // A null range gives a size of 0.
                    val width = percentRange?.computeSize() ?: 0

                    Log.d("TAG::", "FSN button close : $width")
                    // These writes change the existing LayoutParams object in place, and, unlike
                    // the other two branches, it is not assigned back to the view.
                    layoutParams.width = dpToPx(width)
                    layoutParams.height = dpToPx(width)
                }
            }
        }

        // Runs after any of the three CTR branches: attaches the click listener, hides the
        // countdown text and shows the close image and overlay.
        binding?.nativeAd?.findViewById<View>(R.id.imageClose)?.setOnClickListener(this)
        binding?.nativeAd?.findViewById<View>(R.id.tvCountDown)?.visibility = View.INVISIBLE
        binding?.nativeAd?.findViewById<View>(R.id.imageClose)?.visibility = View.VISIBLE
        binding?.nativeAd?.findViewById<View>(R.id.overlayButton)?.visibility = View.VISIBLE
    }

    /**
     * Posted 3000 ms after view creation and removed in onPause.
     */
    val showRunnable = FragmentRunnable(this, 1)

    /**
     * Called with every touch the host activity receives: lifting the finger restarts the wait
     * before the close countdown starts by itself.
     */
    fun resetStatus(action: Int) {
        // Other actions are ignored; removing before posting leaves only one pending auto close.
        if (action == MotionEvent.ACTION_UP) {
            handler.removeCallbacks(autoCloseRunnable)
            handler.postDelayed(autoCloseRunnable, 15000)
        }
    }

    /**
     * Multiplies by screen density and truncates; 10 dp at density 1.5 gives 15 px and 48 dp at
     * 2.75 gives 132 px. Once binding is gone, density 1 is used.
     */
    fun dpToPx(dp: Int): Int {
        val density = binding?.root?.context?.resources?.displayMetrics?.density ?: 1f
        return (dp * density).toInt()
    }

    /**
     * requireContext throws when no context is attached; the result is null without a placement
     * key, config or matching placement.
     */
    fun getPlacementConfig(): PlacementConfig? {
        val context = requireContext()
        val placements = AdsProvider.get(context).getConfig()?.placements
        val placementKey = arguments?.getString("BUNDLE_PLACEMENT_KEY") ?: return null
        return placements?.get(placementKey)
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val FLAGS = 0
    }
}
