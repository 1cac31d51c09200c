/*
 * Starts MainActivity to home with a copied remote config and inserts three sketches through the
 * Koin-provided SketchDao on a worker thread. It then adds a FavouriteArtworksFragment through the
 * primary navigation fragment's child manager, and the page's RecyclerView fills with the liked
 * rows. Clicking a locked favourite starts a rewarded load, and with no fill nothing is unlocked.
 * The favourite button on an open sketch asks for confirmation, and yes clears the flag in Room.
 * tearDown destroys the activity, then closes and drops the shared SketchDatabase and stops Koin,
 * so each test starts from an empty database.
 */
package app.artwork.menu

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.room.RoomSQLiteQuery
import app.ads.AdManager
import app.database.SketchDao
import app.prefs.PrefsProvider
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.local.roomdb.SketchDatabase
import com.privivik.coloring.game.data.model.Sketch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The favourites page over the app's running MainActivity (its place, ArtworksFragment's pager, has no
 * route): the Room favourites, the lock of a locked sketch, and the unlike.
 */
@RunWith(RobolectricTestRunner::class)
class FavouriteArtworksFragmentTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // The activity is torn down before the database is closed and its singleton cleared, so
        // the next test opens a new database.
        controller?.pause()?.stop()?.destroy()
        SketchDatabase.INSTANCE?.close()
        SketchDatabase.INSTANCE = null
        stopKoin()
        AdManager.instance = null
        System.clearProperty("remoteconfig.file")
    }

    /**
     * Two of the three sketches are liked, so the page must list exactly p1 and p2, and p3 checks
     * that unliked rows are filtered out.
     */
    private val locked = Sketch(id = "p1", imageUrl = "princess/princess_1.png", isLock = true, isFavourite = true)
    private val open = Sketch(id = "p2", imageUrl = "princess/princess_2.png", isFavourite = true)
    private val notLiked = Sketch(id = "p3", imageUrl = "princess/princess_3.png", isFavourite = false)

    private fun idleUntil(check: () -> Boolean) {
        // Allows up to 300 rounds of 50 ms looper time plus a 10 ms real sleep for work off the
        // main thread. On timeout it returns silently and leaves the next asserts to fail.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return
            Thread.sleep(10)
        }
    }

    /** Starts the app to home with three saved sketches, two of them liked, and shows the favourites page. */
    private fun openFavourites(): Pair<MainActivity, FavouriteArtworksFragment> {
        val file = tmp.newFile()
        file.writeText(JSONObject(File("stubs/remote_config.json").readText()).put("config_enable_features", "{}").toString())
        System.setProperty("remoteconfig.file", file.path)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        idleUntil { activity.navController.currentDestination?.id == R.id.homeV2Fragment }
        val dao = GlobalContext.get().get<SketchDao>()
        // The inserts run on a separate thread that is joined before going on, so all three rows
        // exist before the page queries.
        thread { listOf(locked, open, notLiked).forEach(dao::insertSketch) }.join()
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val page = FavouriteArtworksFragment()
        // The page goes into the host's own container through the host's child manager, and
        // commitNow makes its binding ready before it is read.
        host.childFragmentManager.beginTransaction().add(host.id, page).commitNow()
        // Two items means the liked p1 and p2 arrived and p3 was left out.
        idleUntil { (page.binding.rcvSketch.adapter?.itemCount ?: 0) == 2 }
        return activity to page
    }

    private fun cell(page: FavouriteArtworksFragment, id: String): View {
        // Finds the position by sketch id, then its bound view holder. The !! fails the test if
        // that row is not laid out.
        val position = (page.binding.rcvSketch.adapter as app.adapter.SketchAdapter).currentList.indexOfFirst { it.id == id }
        return page.binding.rcvSketch.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun lockedFavouriteAsksTheRewardAndWithNoRewardStaysLocked() {
        val (activity, page) = openFavourites()
        cell(page, "p1").performClick()
        // A check that is never true runs all 300 rounds, which is 15 seconds of looper time, so
        // the reward load and its failure can finish.
        idleUntil { false }

        assertTrue(ShadowLog.getLogs().any { it.msg.contains("load: reward_mark") })
        assertEquals(R.id.homeV2Fragment, activity.navController.currentDestination?.id)
        // With no reward, no pref_sketch_unlocked key is written and the app stays on home.
        assertFalse(PrefsProvider(RuntimeEnvironment.getApplication()).sharedPreferences.contains("pref_sketch_unlocked"))
    }

    @Test
    fun unlikeWithYesRemovesTheSketchFromTheFavourites() {
        val (_, page) = openFavourites()
        cell(page, "p2").findViewById<View>(R.id.ivFavourite).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation is found in the page's child manager under the tag ConfirmDeleteDialog,
        // and its yes button must carry the unlike text.
        val dialog = page.childFragmentManager.findFragmentByTag("ConfirmDeleteDialog") as DialogFragment
        assertEquals(page.getString(R.string.yes_unlike_text), dialog.dialog!!.findViewById<TextView>(R.id.tvYes).text)
        dialog.dialog!!.findViewById<View>(R.id.tvYes).performClick()
        // After yes, the list must shrink from two items to one.
        idleUntil { page.binding.rcvSketch.adapter!!.itemCount == 1 }

        assertEquals(listOf("p1"), (page.binding.rcvSketch.adapter as app.adapter.SketchAdapter).currentList.map { it.id })
        var row: Sketch? = null
        // The row is read on another thread and joined. single() needs p2 to still exist with
        // isFavourite false, so unliking updates the row and does not delete it.
        thread {
            row = GlobalContext.get().get<SketchDao>()
                .querySketches(RoomSQLiteQuery.acquire("SELECT * FROM Sketch WHERE id = 'p2'", 0)).single()
        }.join()
        assertEquals(false, row!!.isFavourite)
    }
}
