/*
 * Checks CompleteViewModel.save in two cases. A saved file's bytes should land in the media
 * store's external images. A missing file should yield a Failure event carrying a
 * FileNotFoundException.
 */
package viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompleteViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a fresh view model, starts the save and takes the first emitted event,
     * failing with a timeout if none comes within five seconds.
     */
    private fun saveEvent(file: File): SaveEvent = runBlocking {
        val model = CompleteViewModel(app, SavedStateHandle())
        model.save(Uri.fromFile(file))
        withTimeout(5000) { model.events.first() }
    }

    @Test
    fun saveCopiesThePictureIntoTheGallery() {
        // Three arbitrary bytes, not a real PNG, so the copy is checked byte for byte.
        val picture = File(app.filesDir, "done.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val event = saveEvent(picture) as SaveEvent.Success
        assertTrue(event.uri.toString().startsWith("content://media/external/images/media/"))
        assertArrayEquals(byteArrayOf(1, 2, 3), app.contentResolver.openInputStream(event.uri)!!.use { it.readBytes() })
    }

    @Test
    fun saveOfAMissingPictureFails() {
        val event = saveEvent(File(app.filesDir, "missing.png")) as SaveEvent.Failure
        assertTrue(event.error is FileNotFoundException)
    }
}
