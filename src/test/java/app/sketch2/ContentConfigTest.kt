/*
 * Starts Koin with the app's module over a bare Application and activates a remote config file
 * through the remoteconfig.file property. It then asks view models from Koin to load. The content
 * file's categories must reach SketchListViewModel in order, and a truncated audio JSON must make
 * AudioViewModel post an empty list.
 */
package app.sketch2

import android.app.Application
import android.os.Looper
import app.functions.moduleDefinition
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.android.ext.koin.androidContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The content comes from remote config through the Koin module's view models. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentConfigTest {

    @Before
    fun setUp() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(moduleDefinition) }
    }

    @After
    fun tearDown() = stopKoin()

    private fun activate(file: File) {
        System.setProperty("remoteconfig.file", file.path)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // Idles so the posted activation work has run before any view model is asked for values.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls up to 200 times, idling the looper and sleeping 10 ms each round, until read gives a
     * non-null value. If none arrives it returns null, which the caller's !! or assert then
     * reports.
     */
    private fun <T> await(read: () -> T?): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun categoriesOfTheContentFileReachTheCategoryList() {
        activate(File("stubs/remote_config.json"))
        val viewModel = GlobalContext.get().get<SketchListViewModel>()
        viewModel.init()
        val categories = await { viewModel.sketchList.value }!!
        assertEquals(listOf("Princess", "Animals", "Castles"), categories.map { it.name })
        assertEquals("princess/princess_1.png", categories[0].sketches[0].imageUrl)
        assertEquals(true, categories[0].sketches[3].isLock)
    }

    @Test
    fun malformedAudioConfigGivesAnEmptyList() {
        // The value breaks off inside an object, so it cannot parse as a JSON array, and the view
        // model must still post a list.
        val file = File.createTempFile("config", ".json").apply { writeText("""{"audio_coloring_animal_config": "[{\"name\": "}""") }
        activate(file)
        val viewModel = GlobalContext.get().get<AudioViewModel>()
        viewModel.loadAudio()
        assertEquals(emptyList<Any>(), await { viewModel.audioListEvent.value })
    }
}
