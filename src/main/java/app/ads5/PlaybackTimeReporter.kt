/*
 * Reports the playback position once every delayMs until the coroutine is cancelled. Each tick
 * sends a playbackTime event to the JS bridge when one exists, then updates progress.
 */
package app.ads5

import kotlinx.coroutines.delay
import org.json.JSONObject

internal class PlaybackTimeReporter(
    private val delayMs: Long,
    private val session: VideoTracker,
) {

    suspend fun run() {
        while (true) {
            delay(delayMs)
            // With no player, the tick is skipped and the loop waits again. A player that is not a
            // VideoAdController throws.
            val state = (session.playerReference ?: continue) as VideoAdController
            // Milliseconds become seconds as floats, so 2500 ms gives 2.5.
            val currentTime = session.callbackManager.currentTimeMs() / 1000f
            val duration = state.durationMs / 1000f
            val tr = state.jsBridge
            if (tr != null) {
                val webView = state.container?.webView
                val location = state.location
                val adTypeName = state.adTypeName
                val data =
                    JSONObject().apply { put("seconds", currentTime) }.toString()
                tr.fireEvent("playbackTime", data, webView, location, adTypeName)
            }
            state.onPlaybackProgress(duration, currentTime)
        }
    }
}
