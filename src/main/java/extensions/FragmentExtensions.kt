/*
 * Wires a fragment's back button and toolbar arrow to callbacks, and loads banners through one
 * shared AdManager.
 */
package extensions

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ads.AdManager
import com.google.android.material.appbar.MaterialToolbar
import com.privivik.coloring.game.R
import utils.ViewUtils

/** Back runs [action]; without one it goes up. */
fun handleBackPressed(fragment: Fragment, action: (() -> Unit)?) =
    ViewUtils.onBackPressedDispatcherCallback(fragment) { action?.invoke() ?: fragment.findNavController().navigateUp() }

/** The screen's toolbar arrow runs [action]. */
fun setupToolbarNavigation(fragment: Fragment, action: () -> Unit) =
    fragment.requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { action() }

/** Loads the banner placement into [container]. */
fun loadBanner(container: ViewGroup, fragment: Fragment, placement: String) {
    // A fragment that is not attached to an activity loads no banner.
    val activity = fragment.activity ?: return
    // Creates the shared AdManager on first use with this activity, then reuses it for every later
    // banner.
    if (AdManager.instance == null) AdManager.instance = AdManager(activity)
    AdManager.instance!!.showBanner(activity, container, placement, null)
}
