/*
 * Starts DevHost on its port, asks AppImageDownloader for a relative content path and decodes the
 * stream, expecting a bitmap 512 pixels wide.
 */
package util

import android.app.Application
import android.graphics.BitmapFactory
import devhost.DevHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A content picture named by its relative path comes from the base URL (the loopback host). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppImageDownloaderTest {

    @Test
    fun relativePathLoadsFromTheBaseUrl() {
        runCatching { DevHost.start(DevHost.PORT) } // another test run on this machine may serve it already
        val stream = AppImageDownloader(RuntimeEnvironment.getApplication()).getStream("princess/princess_1.png", null)
        val bitmap = stream.use { BitmapFactory.decodeStream(it) }
        // If decoding fails and returns a null bitmap, this line throws rather than failing the
        // assertion.
        assertEquals(512, bitmap.width)
    }
}
