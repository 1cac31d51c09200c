package com.privivik.coloring.game.ui.artworks

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.room.RoomSQLiteQuery
import app.database.SketchDao
import app.preview.artworkFolder
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.local.roomdb.SketchDatabase
import com.privivik.coloring.game.data.model.Sketch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.concurrent.thread

/**
 * My artworks in the app's nav graph: the saved pictures, their order and their delete. The host is a
 * plain activity starting the graph at artworkFillFragment until the splash is in the build.
 */
@RunWith(RobolectricTestRunner::class)
class ArtworkFillFragmentTest {
    private val activity by lazy {
        Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Coloring) }.setup().get()
    }

    @After
    fun tearDown() {
        SketchDatabase.INSTANCE?.close()
        SketchDatabase.INSTANCE = null
        stopKoin()
    }

    /** Writes a saved fill picture as the colouring screen does: <artworks>/<nameFile>/<millis>preview_fill_<name>. */
    private fun saveArtwork(sketch: Sketch, savedAt: Long): File {
        val folder = File(artworkFolder(RuntimeEnvironment.getApplication(), sketch.nameFile)).apply { mkdirs() }
        return File(folder, "${savedAt}preview_fill_${sketch.sketchName}.png").apply {
            writeBytes(ByteArray(8))
            setLastModified(savedAt)
        }
    }

    private fun until(check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
    }

    private fun openArtworks(): ArtworkFillFragment {
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.nav_graph)
            .apply { setStartDestination(R.id.artworkFillFragment) }
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment as ArtworkFillFragment
    }

    private fun shown(fragment: ArtworkFillFragment) = fragment.adapter.value.currentList.map { File(it!!.localPreviewPath!!).name }

    private fun tapInSheet(fragment: ArtworkFillFragment, tag: String, id: Int) {
        val sheet = fragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment
        sheet.dialog!!.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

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
        saveArtwork(second, 2_000_000L)
        saveArtwork(first, 1_000_000L)
        val fragment = openArtworks()
        until { fragment.adapter.value.currentList.size == 2 }

        fragment.binding.buttonSort.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapInSheet(fragment, "ArtWorkSortBottomSheetTag", R.id.buttonOldest)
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
        thread { dao.insertSketch(first) }.join()
        until { fragment.adapter.value.currentList.size == 1 }

        val cell = fragment.binding.rcvSketch.findViewHolderForAdapterPosition(0)!!.itemView
        cell.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapInSheet(fragment, "ArtworkOptionDialog", R.id.cvDelete)
        tapInSheet(fragment, "ConfirmDeleteDialog", R.id.tvYes)
        until { fragment.adapter.value.currentList.isEmpty() }

        assertFalse(file.exists())
        var rows: List<Sketch>? = null
        thread { rows = dao.querySketches(RoomSQLiteQuery.acquire("SELECT * FROM Sketch", 0)) }.join()
        assertEquals(emptyList<Sketch>(), rows)
        assertEquals(View.VISIBLE, fragment.binding.emptyView.root.visibility)
    }
}
