/*
 * Holds a nullable listener, video progress, an optional progress job and the main dispatcher.
 */
package app.ads5

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class VideoTracker(
    val listener: VideoEventListener?,
    val videoProgress: VideoProgress
) {
    var progressJob: zn.y1_2? = null

    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main
}
