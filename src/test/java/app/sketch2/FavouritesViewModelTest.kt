/*
 * Runs the app's Koin module over a bare Application and flips one sketch's favourite flag through
 * FavouritesViewModel. Each change must come back through the favourites LiveData. tearDown closes
 * the shared SketchDatabase and clears its instance so the next test starts empty.
 */
package app.sketch2

import android.app.Application
import android.os.Looper
import app.functions.moduleDefinition
import com.privivik.coloring.game.data.local.roomdb.SketchDatabase
import com.privivik.coloring.game.data.model.Sketch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The favourite toggle goes through Room and comes back through the favourites query. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavouritesViewModelTest {

    @Before
    fun setUp() {
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(moduleDefinition) }
    }

    @After
    fun tearDown() {
        SketchDatabase.INSTANCE?.close()
        SketchDatabase.INSTANCE = null
        stopKoin()
    }

    /**
     * Polls up to 200 rounds, with 10 ms sleeps, until the ids equal expected. It returns the last
     * ids seen, so a timeout shows up as a mismatch in the caller's assert.
     */
    private fun awaitFavourites(viewModel: FavouritesViewModel, expected: List<String>): List<String>? {
        var ids: List<String>? = null
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            ids = viewModel.favourites.value?.map { it.id }
            if (ids == expected) return ids
            Thread.sleep(10)
        }
        return ids
    }

    @Test
    fun favouriteToggleRoundTripsThroughRoom() {
        val viewModel = GlobalContext.get().get<FavouritesViewModel>()
        // The empty observer keeps the LiveData active, so it keeps publishing the query's results
        // to value.
        viewModel.favourites.observeForever { }
        val sketch = Sketch(categoryId = 1, id = "princess_1", imageUrl = "princess/princess_1.png")

        // Saving the sketch with isFavourite true must make it the only favourite, with its image
        // path carried through Room.
        viewModel.updateSketch(sketch.copy(isFavourite = true))
        assertEquals(listOf("princess_1"), awaitFavourites(viewModel, listOf("princess_1")))
        assertEquals("princess/princess_1.png", viewModel.favourites.value!![0].imageUrl)

        // Saving the same id with isFavourite false must empty the favourites, which shows the
        // update replaced the row's flag.
        viewModel.updateSketch(sketch.copy(isFavourite = false))
        assertEquals(emptyList<String>(), awaitFavourites(viewModel, emptyList()))
    }
}
