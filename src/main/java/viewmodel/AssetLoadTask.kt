/*
 * Being a suspend function of a CoroutineScope, the task runs when it is invoked inside a
 * coroutine; it decodes on the IO dispatcher and calls back on the caller's dispatcher.
 */
package viewmodel

import android.graphics.BitmapFactory
import callbacks.AssetLoadedCallback
import com.privivik.coloring.game.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads a DIY item's picture from the app's assets off the main thread, then hands it to the callback. */
class AssetLoadTask(val path: String, val callback: AssetLoadedCallback) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = withContext(Dispatchers.IO) {
            // A missing asset throws and skips the callback; an asset that cannot be decoded
            // passes null.
            MainApplication.instance!!.assets.open(path).use { BitmapFactory.decodeStream(it) }
        }
        callback(bitmap)
    }
}
