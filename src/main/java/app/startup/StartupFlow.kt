package app.startup

import com.privivik.coloring.game.MainActivity
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Checks internet access by opening a socket to a public DNS server and hands the
 * result to [MainActivity] on the main thread.
 */
class StartupFlow(private val activity: MainActivity) {
    suspend fun run() {
        val isConnected: Boolean = coroutineScope {
            async {
                try {
                    val socket = Socket()
                    val address = InetSocketAddress("8.8.8.8", 53)
                    // connect blocks, so it runs on the IO dispatcher. The 1000 ms timeout caps
                    // the wait when the host can't be reached.
                    withContext(Dispatchers.IO) { socket.connect(address, 1000) }
                    true
                } catch (e: Exception) {
                    // Any failure, including a timeout or no route, counts as offline instead of
                    // propagating.
                    false
                }
            }.await()
        }
        withContext(Dispatchers.Main) { applyConnectivity(isConnected, activity) }
    }
}
