/*
 * A single end-to-end Robolectric test of the V1 colouring screen, reached from the favourites
 * page. It launches home through AppScreens and inserts a favourite sketch into Room on a worker
 * thread. It then attaches FavouriteArtworksFragment into home's root view and taps its only cell.
 * On the colouring screen it fills, erases and refills the canvas centre, presses Done, and waits
 * for the toast naming the saved PNG and for the Room row. Finally it backs out through the
 * confirm-save dialog to home. tapCentre sends a down and up pair at the view's middle, and
 * tearDown hands clean-up to app.close.
 */
package com.privivik.coloring.game.ui.fill

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.room.RoomSQLiteQuery
import app.artwork.menu.FavouriteArtworksFragment
import app.database.SketchDao
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.photo.view.ColourImageView
import com.privivik.coloring.game.ui.AppScreens
import devhost.DevHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.concurrent.thread

/** The V1 colouring screen as the favourites page opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class ColoringFillFragmentTest {
    /**
     * JUnit creates a new test instance per test method, so each test gets its own AppScreens.
     */
    private val app = AppScreens()

    @After
    fun tearDown() = app.close()

    /**
     * The down and up are 10 ms apart at the same point, the middle of the view in view
     * coordinates, so the view sees a tap rather than a drag.
     */
    private fun ColourImageView.tapCentre() {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width / 2f, height / 2f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, width / 2f, height / 2f, 0))
    }

    @Test
    fun aFavouriteOpensItFillsErasesAndDoneSavesThenBackAsksToSave() {
        // runCatching ignores the failure when the port is already being served, for example by
        // another run on the same machine.
        runCatching { DevHost.start(DevHost.PORT) }
        val activity = app.home()
        val dao = GlobalContext.get().get<SketchDao>()
        val sketch = Sketch(categoryId = 1, id = "princess_1", imageUrl = "princess/princess_1.png", isFavourite = true)
        // The insert runs on a separate thread that is joined before continuing, because Room
        // rejects queries on the main thread.
        thread { dao.insertSketch(sketch) }.join()
        // The favourites page shown over home, as a page of home's own.
        val home = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        // Gives home's root view an id so the transaction below can use it as the container.
        val root = (home.requireView() as ViewGroup).apply { id = View.generateViewId() }
        val page = FavouriteArtworksFragment()
        // commitNow attaches the page synchronously, so its binding exists for the wait below.
        home.childFragmentManager.beginTransaction().add(root.id, page).commitNow()
        // Exactly one item is expected: the favourite just inserted.
        app.waitFor { (page.binding.rcvSketch.adapter?.itemCount ?: 0) == 1 }
        page.binding.rcvSketch.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Removing the page after its click leaves only the screen it navigated to, and idle(500)
        // lets that navigation settle.
        home.childFragmentManager.beginTransaction().remove(page).commitNow()
        app.idle(500)
        assertEquals(R.id.coloringFillFragment, activity.navController.currentDestination?.id)

        val canvas = activity.findViewById<ColourImageView>(R.id.colourSketch)
        // An enabled Done button is the signal that the sketch has loaded and the canvas is ready
        // to tap.
        app.waitFor { activity.findViewById<View>(R.id.buttonDone).isEnabled }
        // The lambda reads the bitmap on every call, so each use reflects the latest fill.
        val centre = { canvas.getmBitmap()!!.let { it.getPixel(it.width / 2, it.height / 2) } }
        canvas.tapCentre()
        // The snapped colour of the list fills the region; the eraser fills it white again.
        assertEquals(Color.parseColor("#B666C6"), centre())
        // Undo becomes enabled once a fill has been recorded.
        assertTrue(activity.findViewById<View>(R.id.buttonUndo).isEnabled)
        activity.findViewById<View>(R.id.buttonEraser).performClick()
        canvas.tapCentre()
        assertEquals(Color.WHITE, centre())
        // Back to the brush, and a third tap fills the centre again before saving.
        activity.findViewById<View>(R.id.buttonBrush).performClick()
        canvas.tapCentre()

        activity.findViewById<View>(R.id.buttonDone).performClick()
        // The latest toast ending in ".png" is taken as the saved file's path.
        app.waitFor { ShadowToast.getTextOfLatestToast()?.endsWith(".png") == true }
        assertTrue(File(ShadowToast.getTextOfLatestToast()).exists())
        var saved = emptyList<Sketch>()
        // Each poll runs the query on a new, joined thread, because Room rejects queries on the
        // main thread.
        app.waitFor {
            thread { saved = dao.querySketches(RoomSQLiteQuery.acquire("SELECT * FROM Sketch WHERE id = 'princess_1'", 0)) }.join()
            saved.isNotEmpty()
        }

        // Back from the colouring screen should bring up ConfirmSaveDialog in the current
        // destination's child fragment manager.
        activity.onBackPressedDispatcher.onBackPressed()
        app.idle(500)
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        val dialog = fragment.childFragmentManager.findFragmentByTag("ConfirmSaveDialog") as DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.tvDiscard).performClick()
        // 1500 ms of looper time lets the discard's navigation finish before the destination is
        // checked.
        app.idle(1500)
        assertEquals(R.id.homeV2Fragment, activity.navController.currentDestination?.id)
    }
}
