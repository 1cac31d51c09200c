/*
 * Static helpers that fragments call for view lookup, navigation, dialogs, permissions, lifecycle
 * hooks, coroutines and ads. Many entries are aliases that forward to one implementation, so
 * changing that implementation changes every alias. The ad helpers share one lazily created
 * AdManager.instance and do nothing while the fragment has no activity.
 */
package utils

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import ads.DelayedRunnable
import app.ads.AdManager
import com.privivik.coloring.game.R
import com.veltelix.ads.NativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object ViewUtils {

    /**
     * Searches the view's descendants for the id and returns null when none matches.
     */
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)

    fun findChildView(id: Int, view: View): View? = findChildViewById(id, view)

    /**
     * Kotlin's default lazy, which is synchronized and runs the initializer once, on first access.
     */
    fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(initializer)

    fun <T> createLazy(initializer: () -> T): Lazy<T> = lazyValue(initializer)

    /**
     * Only this form can send to AppMetrica; the shortcuts below never do.
     */
    fun logEvent(fragment: Fragment, eventName: String, params: Map<String, String>? = null, sendAppMetrica: Boolean = false) =
        fragment.logEvent(eventName, params, sendAppMetrica)

    fun trackEvent(fragment: Fragment, eventName: String) = fragment.logEvent(eventName)

    fun logFragmentEvent(fragment: Fragment, eventName: String) = fragment.logEvent(eventName)

    fun logEventAudio(fragment: Fragment, eventName: String) = fragment.logEvent(eventName)

    fun logError(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun hideView(view: View) = hide(view)

    fun navigate(fragment: Fragment, destinationId: Int, args: Bundle) {
        // findNavController throws when the fragment is not inside a navigation host.
        fragment.findNavController().navigate(destinationId, args)
    }

    fun navigateBack(fragment: Fragment) {
        // Pops one entry; dismiss and proceed do exactly the same.
        fragment.findNavController().popBackStack()
    }

    fun dismiss(fragment: Fragment) = navigateBack(fragment)

    fun proceed(fragment: Fragment) = navigateBack(fragment)

    fun showDialog(fragment: Fragment, dialog: DialogFragment, tag: String) {
        // Uses the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(fragment.childFragmentManager, tag)
    }

    fun showDialogFragment(fragment: Fragment, dialog: DialogFragment, tag: String) = showDialog(fragment, dialog, tag)

    fun showToolNotice(fragment: Fragment) {
        // requireContext throws when the fragment is detached.
        Toast.makeText(fragment.requireContext(), R.string.tool_notice, Toast.LENGTH_SHORT).show()
    }

    /**
     * From Android 10 (Q) on, no permission is checked and the result is always true.
     */
    fun hasStoragePermission(fragment: Fragment): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED

    /** Runs onGranted once the user grants storage access; a refusal does nothing. */
    fun requestStoragePermission(fragment: Fragment, onGranted: () -> Unit) {
        // Declared before registering because the result callback refers to its own launcher.
        var launcher: ActivityResultLauncher<String>? = null
        // The activity's registry is not tied to a lifecycle, so the callback unregisters the
        // launcher after one answer.
        launcher = fragment.requireActivity().activityResultRegistry.register(
            "storage_permission",
            ActivityResultContracts.RequestPermission(),
        ) { granted ->
            launcher?.unregister()
            if (granted) onGranted()
        }
        launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun onDestroy(fragment: Fragment, block: () -> Unit) {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Fires once, when the fragment itself is destroyed, not its view.
            override fun onDestroy(owner: LifecycleOwner) = block()
        })
    }

    fun onBackPressedDispatcherCallback(fragment: Fragment, block: () -> Unit) {
        // Tied to the view lifecycle, so the callback goes away with the view; the view must exist
        // at call time.
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner) { block() }
    }

    /** Collects while the fragment's view is at least started. */
    fun <T> collectFlow(fragment: Fragment, liveData: Flow<T>, collector: suspend (T) -> Unit) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view stops and starts again from scratch on the next
            // start.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                liveData.collect { collector(it) }
            }
        }
    }

    fun launchInScope(fragment: Fragment, block: suspend (CoroutineScope) -> Unit) {
        // Cancelled when the fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch { block(this) }
    }

    /**
     * Builds the shared AdManager on first use with this fragment's activity; returns null when
     * the fragment is detached.
     */
    private fun adManager(fragment: Fragment): AdManager? {
        val activity = fragment.activity ?: return null
        if (AdManager.instance == null) AdManager.instance = AdManager(activity)
        return AdManager.instance
    }

    /** Shows the placement's interstitial, then runs next (at once when no ad is shown). */
    fun showFullAd(fragment: Fragment, placement: String, next: Runnable) {
        // With no activity or no interstitial preloader, next is never run.
        val activity = fragment.activity ?: return
        adManager(fragment)?.getInterstitialPreloader()?.showInterstitial(activity, placement, false, DelayedRunnable(next, 0))
    }

    fun showAdThen(fragment: Fragment, placement: String, next: () -> Unit) = showFullAd(fragment, placement, Runnable { next() })

    /** Loads the banner placement into its container and the native placement into its view. */
    fun loadAd(fragment: Fragment, bannerPlacement: String, nativePlacement: String, bannerContainer: ViewGroup, nativeView: View) {
        val activity = fragment.activity ?: return
        val adManager = adManager(fragment) ?: return
        adManager.loadAndShowBanner(activity, bannerContainer, bannerPlacement, null)
        // A view that is not a NativeAdView is passed as null.
        adManager.loadNativeAd(fragment, nativeView as? NativeAdView, nativePlacement)
    }

    fun loadNativeSmall(fragment: Fragment, bannerPlacement: String, nativePlacement: String, bannerContainer: ViewGroup, nativeView: View) =
        loadAd(fragment, bannerPlacement, nativePlacement, bannerContainer, nativeView)

    fun showNativeAd(fragment: Fragment, nativeAdView: NativeAdView, placement: String) {
        // Does nothing when the fragment has no activity.
        adManager(fragment)?.loadNativeAd(fragment, nativeAdView, placement)
    }
}
