/*
 * Tests the artworks screen reached from home with saved fill pictures on disk. openArtworks
 * writes a remote config that the app reads through the remoteconfig.file property, starts
 * MainActivity, reports the network, waits for home and taps the artworks entry. saveArtwork
 * writes files named and timed the way the listing expects. until polls the looper while the
 * screen loads them. The tests then sort or delete through the bottom sheets and read the
 * adapter's list, the views and the DAO.
 */
package com.privivik.coloring.game.ui.artworks

import android.os.Looper
import android.view.View
import android.net.ConnectivityManager
import androidx.fragment.app.DialogFragment
import app.ads.AdManager
import androidx.room.RoomSQLiteQuery
import app.database.SketchDao
import app.preview.artworkFolder
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.local.roomdb.SketchDatabase
import com.privivik.coloring.game.data.model.Sketch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.json.JSONObject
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
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/** My artworks as home opens them: the saved pictures, their order and their delete. */
@RunWith(RobolectricTestRunner::class)
class ArtworkFillFragmentTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // Resets the activity, database, Koin, AdManager and config property so each test starts
        // fresh.
        controller?.pause()?.stop()?.destroy()
        SketchDatabase.INSTANCE?.close()
        SketchDatabase.INSTANCE = null
        stopKoin()
        AdManager.instance = null
        System.clearProperty("remoteconfig.file")
    }

    /** Writes a saved fill picture as the colouring screen does: <artworks>/<nameFile>/<millis>preview_fill_<name>. */
    private fun saveArtwork(sketch: Sketch, savedAt: Long): File {
        val folder = File(artworkFolder(RuntimeEnvironment.getApplication(), sketch.nameFile)).apply { mkdirs() }
        return File(folder, "${savedAt}preview_fill_${sketch.sketchName}.png").apply {
            // Eight bytes stand in for the file's content; the tests only check its name, its
            // timestamp and whether it exists.
            writeBytes(ByteArray(8))
            // The file's modification time equals the millisecond prefix in its name, so both put
            // the files in the same order.
            setLastModified(savedAt)
        }
    }

    private fun until(check: () -> Boolean) {
        // Up to 300 rounds of idling plus 10 ms of sleep. It returns without failing on timeout,
        // which leaves the following assertions to report it.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
    }

    /** Starts the app (no onboarding pages), waits for home and taps its artworks entry. */
    private fun openArtworks(): ArtworkFillFragment {
        val file = tmp.newFile()
        // Copies the stub config with config_enable_features replaced by the string "{}".
        file.writeText(JSONObject(File("stubs/remote_config.json").readText()).put("config_enable_features", "{}").toString())
        System.setProperty("remoteconfig.file", file.path)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        // Up to 100 steps of 100 ms of looper time; if home never shows, the click below fails
        // instead.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (activity.navController.currentDestination?.id == R.id.homeV2Fragment) break
        }
        activity.findViewById<View>(R.id.llArtWorks).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(R.id.artworkFillFragment, activity.navController.currentDestination?.id)
        // The activity's primary navigation fragment is the nav host, and the nav host's own
        // primary one is the current destination.
        return activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment
            as ArtworkFillFragment
    }

    /**
     * Lists the shown file names, such as 1000000preview_fill_princess_1.png.
     */
    private fun shown(fragment: ArtworkFillFragment) = fragment.adapter.value.currentList.map { File(it!!.localPreviewPath!!).name }

    private fun tapInSheet(fragment: ArtworkFillFragment, tag: String, id: Int) {
        val sheet = fragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment
        sheet.dialog!!.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The names asserted below show these two resolve to sketchName princess_1 and princess_2.
     */
    private val first = Sketch(id = "p1", imageUrl = "princess/princess_1.png")
    private val second = Sketch(id = "p2", imageUrl = "princess/princess_2.png")

    @Test
    fun savedPicturesAreListedAndTheEmptyStateIsHidden() {
        saveArtwork(first, 1_000_000L)
        saveArtwork(second, 2_000_000L)
        val fragment = openArtworks()
        until { fragment.adapter.value.currentList.size == 2 }

        assertEquals(2, fragment.binding.rcvSketch.adapter!!.itemCount)
        assertFalse(fragment.binding.emptyView.root.visibility == View.VISIBLE)
        assertEquals(View.GONE, fragment.binding.btnDraw.visibility)
    }

    @Test
    fun sortSheetOrdersOldestThenNewest() {
        // They are saved newest first, so the asserted order can't come from the order they were
        // written.
        saveArtwork(second, 2_000_000L)
        saveArtwork(first, 1_000_000L)
        val fragment = openArtworks()
        until { fragment.adapter.value.currentList.size == 2 }

        fragment.binding.buttonSort.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapInSheet(fragment, "ArtWorkSortBottomSheetTag", R.id.buttonOldest)
        // Waits for the resorted list to reach the adapter before comparing.
        until { shown(fragment).first().startsWith("1000000") }
        assertEquals(listOf("1000000preview_fill_princess_1.png", "2000000preview_fill_princess_2.png"), shown(fragment))

        fragment.binding.buttonSort.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapInSheet(fragment, "ArtWorkSortBottomSheetTag", R.id.buttonNewest)
        until { shown(fragment).first().startsWith("2000000") }
        assertEquals(listOf("2000000preview_fill_princess_2.png", "1000000preview_fill_princess_1.png"), shown(fragment))
    }

    @Test
    fun deleteWithYesRemovesTheFileAndTheRoomRow() {
        val file = saveArtwork(first, 1_000_000L)
        val fragment = openArtworks()
        val dao = GlobalContext.get().get<SketchDao>()
        // The insert runs on a separate joined thread so it stays off the main thread, which Room
        // rejects by default.
        thread { dao.insertSketch(first) }.join()
        until { fragment.adapter.value.currentList.size == 1 }

        val cell = fragment.binding.rcvSketch.findViewHolderForAdapterPosition(0)!!.itemView
        // Tapping the cell opens the option sheet; its delete entry opens the confirmation.
        cell.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapInSheet(fragment, "ArtworkOptionDialog", R.id.cvDelete)
        tapInSheet(fragment, "ConfirmDeleteDialog", R.id.tvYes)
        until { fragment.adapter.value.currentList.isEmpty() }

        assertFalse(file.exists())
        var rows: List<Sketch>? = null
        // The query also runs off the main thread, and join makes rows readable afterwards.
        thread { rows = dao.querySketches(RoomSQLiteQuery.acquire("SELECT * FROM Sketch", 0)) }.join()
        assertEquals(emptyList<Sketch>(), rows)
        assertEquals(View.VISIBLE, fragment.binding.emptyView.root.visibility)
    }
}
