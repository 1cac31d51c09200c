/*
 * NoInternetViewUpdater gets 0 when connected and 1 when not, then loadingFlow takes the
 * connection state.
 */
package app.startup

import com.privivik.coloring.game.MainActivity

/** Shows or hides the no-internet layout and tells the activity's view model, as NetworkStateCallback does. */
fun applyConnectivity(isConnected: Boolean, activity: MainActivity) {
    NoInternetViewUpdater(if (isConnected) 0 else 1, activity).run()
    activity.viewModel.loadingFlow.value = isConnected
}
