/*
 * Tests the category list and the sketch list behind it, reached through AppScreens by nav id. The
 * test builds a remote config with six categories and the category native ad placement enabled. It
 * then checks where the ad row lands and that it stays hidden, and that tapping a category lists
 * that category's sketches.
 */
package com.privivik.coloring.game.ui.categories

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privivik.coloring.game.R
import com.privivik.coloring.game.ui.AppScreens
import nativeads.NativeAdAdapter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The category list and its draw list have no entry from the start: opened from their nav ids. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class CategoriesFragmentTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * A fresh helper for each test instance; tearDown's close resets the app state it started.
     */
    private val app = AppScreens()

    @After
    fun tearDown() {
        app.close()
        System.clearProperty("remoteconfig.file")
    }

    @Test
    fun sixCategoriesGetAnEmptyAdSlotAfterTheFifthAndOneOpensItsSketchesToDraw() {
        // The content with six categories and the category native placement on.
        val config = JSONObject(File("stubs/remote_config.json").readText())
        val content = JSONObject(config.getString("coloring_princess_sketch_config"))
        val categories = content.getJSONArray("categories")
        // Three copies of the first category are appended with ids 4 to 6 and names "More 4" to
        // "More 6"; the test counts six categories in all.
        for (id in 4..6) categories.put(JSONObject(categories.getJSONObject(0).toString()).put("id", id).put("name", "More $id"))
        config.put("coloring_princess_sketch_config", content.toString())
        val placements = JSONObject(config.getString("config_placement_coloring_princess"))
        // Enables the native_category placement with ad unit native_all.
        placements.getJSONObject("placements").put("native_category", JSONObject("""{"enabled": true, "adUnitId": "native_all"}"""))
        config.put("config_placement_coloring_princess", placements.toString())
        // The config goes in a temporary file that the app finds through remoteconfig.file.
        System.setProperty("remoteconfig.file", tmp.newFile().apply { writeText(config.toString()) }.path)

        val activity = app.open(R.id.categoriesFragment)
        val list = activity.findViewById<RecyclerView>(R.id.rcvCategories)
        app.waitFor { list.adapter!!.itemCount > 0 }
        // Seven rows: six categories plus one ad row, which sits at position 5, right after the
        // fifth category.
        assertEquals(7, (list.adapter as NativeAdAdapter).itemCount)
        assertEquals(NativeAdAdapter.AD_TYPE, list.adapter!!.getItemViewType(5))
        list.scrollToPosition(6)
        app.idle(500)
        // Once the ad row is bound it is GONE, so the empty slot takes up no space.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(5)!!.itemView.visibility)

        list.scrollToPosition(0)
        app.idle(200)
        // Position 1 is the second category. Above the ad row, adapter positions still match
        // category indexes, so the expected count comes from categories[1].
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        app.idle(500)
        assertEquals(R.id.sketchDrawFragment, activity.navController.currentDestination?.id)
        val sketches = activity.findViewById<RecyclerView>(R.id.rcvSketch).adapter!!
        app.waitFor { sketches.itemCount > 0 }
        assertEquals(categories.getJSONObject(1).getJSONArray("sketches").length(), sketches.itemCount)
    }
}
