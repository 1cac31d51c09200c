/*
 * Mirrors network availability in the main screen: each change queues a NoInternetViewUpdater on
 * the UI thread (0 hides the layout, 1 shows it) and updates the loading flag.
 */
package app.startup

import android.net.ConnectivityManager
import android.net.Network
import com.privivik.coloring.game.MainActivity

class NetworkStateCallback(private val activity: MainActivity) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        activity.runOnUiThread(NoInternetViewUpdater(0, activity))
        // postValue may be called off the main thread, where these callbacks can arrive.
        activity.viewModel.loadingFlow.postValue(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        activity.runOnUiThread(NoInternetViewUpdater(1, activity))
        activity.viewModel.loadingFlow.postValue(false)
    }
}
