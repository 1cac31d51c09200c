/*
 * Robolectric tests of the coloring path. They skip onboarding, start MainActivity, tap Fill on
 * home, and then work the category icons, the per-category sketch pages in the pager, the
 * favourite toggle stored in Room and the preview screen. Every wait goes through idleUntil, which
 * advances the main looper in steps and gives other threads real time, since Room queries and
 * AsyncListDiffer diffs finish off the main thread. tearDown stops Koin and drops the Room
 * singleton, so each test starts with a new app and database.
 */
package com.privivik.coloring.game.ui.lornevio

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.database.SketchDao
import androidx.room.RoomSQLiteQuery
import app.adapter.SketchAdAdapter
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.local.roomdb.SketchDatabase
import com.privivik.coloring.game.ui.preview.PreviewFragment
import com.privivik.coloring.game.ui.sketch.SketchFragment
import devhost.DevHost
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/** The fill path from home: the category pager, the sketches of a category, the preview. */
@RunWith(RobolectricTestRunner::class)
class FillPathTest {
    private lateinit var activity: MainActivity
    private val nav get() = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
    /**
     * The destination fragment that the nav host is showing, read fresh on each access because it
     * changes as the tests navigate.
     */
    private val shown get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment

    @After
    fun tearDown() {
        stopKoin()
        // The database singleton is closed and cleared, so the next test's app opens its own
        // instead of reusing this one.
        SketchDatabase.INSTANCE?.close()
        SketchDatabase.INSTANCE = null
        // Cleared because the ad test sets this property and the other tests expect the default
        // config.
        System.clearProperty("remoteconfig.file")
    }

    private fun idleUntil(done: () -> Boolean) {
        // Runs up to 400 rounds of 50 ms of looper time, about 20 s of scheduled time. The final
        // assert fails the test with a condition that never came true.
        repeat(400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** Starts the app past onboarding, taps Fill on home and waits for the categories. */
    private fun openCategories(): LorneVioFragmentV2 {
        // runCatching lets the launch go on when starting the dev host on DevHost.PORT throws.
        runCatching { DevHost.start(DevHost.PORT) }
        // Written with commit, which is synchronous, before the activity is built, so the app
        // starts with its first-run flag already cleared.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppSharePref", 0).edit().putBoolean("pref_home_ftu", false).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        // Both checks are needed. The destination id can change before home's view exists, and the
        // Fill button is looked up among the activity's views.
        idleUntil { nav.currentDestination?.id == R.id.homeV2Fragment && shown?.view != null }
        activity.findViewById<View>(R.id.llFill).performClick()
        // Three categories is what the path's data should give, and the icon and pager steps rely
        // on that count.
        idleUntil { (shown as? LorneVioFragmentV2)?.categoryAdapter?.itemCount == 3 }
        return shown as LorneVioFragmentV2
    }

    private fun RecyclerView.cell(position: Int): View {
        // A holder exists only once the grid has laid that position out, so this waits for layout
        // and binding as well.
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Finds the pager page for categoryId among the categories fragment's children, then waits
     * until its grid reports rows adapter positions. This shows the page's list has arrived.
     */
    private fun page(categories: LorneVioFragmentV2, categoryId: Int, rows: Int = 4): RecyclerView {
        lateinit var grid: RecyclerView
        idleUntil {
            val page = categories.childFragmentManager.fragments
                .firstOrNull { it.arguments?.getInt("args_category_id") == categoryId && it.view != null } as SketchFragment?
            page?.binding?.recyclerView?.also { grid = it }?.adapter?.itemCount == rows
        }
        return grid
    }

    @Test
    fun anIconMovesThePagerToItsCategoryAndBackReturnsHome() {
        val categories = openCategories()
        assertEquals(3, categories.binding.viewPagerCategory.adapter!!.itemCount)
        categories.binding.recycleViewCategory.cell(1).performClick()
        // The pager moves to the tapped icon's index.
        idleUntil { categories.binding.viewPagerCategory.currentItem == 1 }
        // Selection follows the pager, so only the second icon is selected.
        idleUntil { categories.categoryAdapter.currentList.map { it.isSelected } == listOf(false, true, false) }

        // Back from the categories returns to home.
        categories.binding.buttonBack.performClick()
        idleUntil { nav.currentDestination?.id == R.id.homeV2Fragment }
    }

    @Test
    fun aHeartSetsTheSketchsFavouriteInRoom() {
        val categories = openCategories()
        categories.binding.recycleViewCategory.cell(1).performClick()
        // Icon 1 opens the page for category id 2, and cell 0 is the first position of its grid.
        val cell = page(categories, 2).cell(0)
        // A drawable on ivSketch shows the cell is bound before its heart is tapped.
        idleUntil { cell.findViewById<ImageView>(R.id.ivSketch).drawable != null }

        // The tap writes the favourite through Room, and the check below polls the table until the
        // write lands.
        cell.findViewById<View>(R.id.ivFavourite).performClick()
        // Takes the SketchDao that Koin provides to the app, so the query reads the same database
        // the tap wrote to.
        val dao = GlobalContext.get().get<SketchDao>()
        idleUntil {
            var ids: List<String>? = null
            // Room rejects queries on the main thread by default, so the query runs on a
            // short-lived thread that is joined before the result is read.
            thread { ids = dao.querySketches(RoomSQLiteQuery.acquire("SELECT * FROM Sketch WHERE isFavourite == 1", 0)).map { it.id } }.join()
            // The only favourite row must be animals_1, the sketch whose heart was tapped.
            ids == listOf("animals_1")
        }

        // The heart in the same cell now shows the selected drawable.
        assertEquals(R.drawable.ic_heart_selected, shadowOf(cell.findViewById<ImageView>(R.id.ivFavourite).drawable).createdFromResId)
    }

    @Test
    fun underTheAdRowAChangedSketchRebindsItsOwnCell() {
        val config = JSONObject(File("stubs/remote_config.json").readText())
        // This key holds the ad config as a JSON string inside the JSON. It is parsed, given an
        // enabled native_category_2 placement, and written back as a string.
        val ads = JSONObject(config.getString("config_placement_coloring_princess"))
        ads.getJSONObject("placements").put("native_category_2", JSONObject(mapOf("enabled" to true, "adUnitId" to "native_all")))
        val file = File.createTempFile("remote_config", ".json").apply { deleteOnExit() }
        file.writeText(config.put("config_placement_coloring_princess", ads.toString()).toString())
        System.setProperty("remoteconfig.file", file.path)
        val categories = openCategories()
        categories.binding.recycleViewCategory.cell(1).performClick()
        // Five positions, because the grid's adapter is a SketchAdAdapter: the ad row at 0 and
        // four sketches at 1 to 4.
        val grid = page(categories, 2, rows = 5)
        // Waits until the first sketch's cell, at position 1 under the ad row, is bound.
        grid.cell(1)
        val adapter = grid.adapter as SketchAdAdapter
        // Only list index 0 changes. The diff reports a change at 0, and the adapter's shifted
        // callback turns it into position 1.
        adapter.submitList(adapter.currentList.mapIndexed { i, sketch -> if (i == 0) sketch.copy(isFavourite = true) else sketch })
        // Passes when the cell at position 1, the one holding the changed sketch, shows the
        // selected heart.
        idleUntil { shadowOf(grid.cell(1).findViewById<ImageView>(R.id.ivFavourite).drawable).createdFromResId == R.drawable.ic_heart_selected }
    }

    @Test
    fun thePreviewShowsTheSketchAndBackReturnsToTheCategories() {
        val categories = openCategories()
        // Tapping a sketch cell on category 1's page opens the preview.
        page(categories, 1).cell(1).performClick()
        idleUntil { (shown as? PreviewFragment)?.view != null }
        // A drawable on imagePreview shows the sketch was loaded into the preview.
        idleUntil { shown!!.requireView().findViewById<ImageView>(R.id.imagePreview).drawable != null }

        shown!!.requireView().findViewById<View>(R.id.buttonBack).performClick()
        // Back from the preview returns to the categories destination.
        idleUntil { nav.currentDestination?.id == R.id.lorneVioFragmentV2 }
    }
}
