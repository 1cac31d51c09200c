/*
 * Robolectric tests for the DIY decoration screen, run inside the real MainActivity. openDiy
 * writes a white picture with a black disc to a temporary PNG, navigates to the screen with that
 * file and the sketch, and waits until the picture is shown. tapItem clicks a cell of the visible
 * item page, and await drains the main looper until a value appears. The first test adds a frame
 * and a sticker, presses Done, and decodes the first file in the sketch's artwork folder. The
 * second checks that the frame margins follow the picture's shape. setUp's scheduler swap has to
 * be in place before any screen opens, and tearDown undoes it and drops the shared Room instance
 * and Koin, so each test starts fresh.
 */
package com.privivik.coloring.game.ui.diy

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.preview.artworkFolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.local.roomdb.SketchDatabase
import com.privivik.coloring.game.data.model.Sketch
import dimension.Dimensions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DiyFragmentTest {
    /**
     * TemporaryFolder gives every test an empty directory and deletes it afterwards. Each test
     * calls openDiy once, so newFile("finished.png") never finds an existing file.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * The same object goes into the navigation bundle and into the artwork-folder lookup, so both
     * tests save under and read from the folder built from its nameFile.
     */
    private val sketch = Sketch(id = "princess_1", imageUrl = "princess/princess_1.png")

    @Before
    fun setUp() {
        // The save runs where the click does, so the PNG is whole once the screen is idle.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Puts the normal io scheduler back, so later tests in the same JVM don't inherit setUp's
        // trampoline.
        RxJavaPlugins.reset()
        // Closing and nulling the static instance makes the next launch open a new database
        // instead of reusing this test's closed or stale one.
        SketchDatabase.INSTANCE?.close()
        SketchDatabase.INSTANCE = null
        // Clears Koin's global context, so the next activity launch can start one again without a
        // "Koin already started" clash.
        stopKoin()
    }

    /**
     * Polls read up to 300 times. Each round drains queued main-looper work, returns the first
     * non-null result, and otherwise sleeps 10 ms so background threads can advance. That gives
     * about 3 s of real time before failing with "timed out". Because the result must be non-null,
     * callers use takeIf to turn a condition into a value.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // repeat is inline, so this return leaves await itself with the value, not just the
            // current round.
            read()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** MainActivity showing the DIY screen for a finished picture: white with a black disc. */
    private fun openDiy(width: Int = 200, height: Int = 200): DiyFragment {
        // setup() runs create, start and resume, so the nav host fragment exists before navigate
        // is called on it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The returned task is not awaited; the screen is opened whatever the fetch's outcome.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // For the default 200x200 picture, the disc of radius 40 is centred at (100, 100), so the
        // centre pixel is black and the corners are white. For 100x200 it spans x 10..90 and y
        // 60..140.
        val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            Canvas(this).drawCircle(width / 2f, height / 2f, 40f, android.graphics.Paint().apply { color = Color.BLACK })
        }
        // PNG is lossless and ignores the quality value, so the screen reads back exactly these
        // pixels.
        val file = tmp.newFile("finished.png").apply { outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The bundle keys filePath and sketch must match the argument names the DIY destination
        // reads.
        activity.findNavController(R.id.navHostFragment)
            .navigate(R.id.diyFragment, bundleOf("filePath" to file.path, "sketch" to sketch))
        // The nav host's primaryNavigationFragment is the destination on screen. The as? cast
        // gives null until the navigation has committed, which keeps await polling.
        val fragment = await { activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment as? DiyFragment }
        // Waiting for the result image's drawable means the PNG has been loaded into the screen
        // before either test interacts with it.
        await { fragment.binding.imageViewPrincessResult.drawable }
        return fragment
    }

    /**
     * Waits for the first recyclerViewDiy in the item pager that has items, then forces a 1000x200
     * px measure and layout so view holders are bound whatever size the pager gave it. It clicks
     * the holder at position and drains the looper so the click's work has run before returning.
     */
    private fun tapItem(fragment: DiyFragment, position: Int) {
        val page = await { fragment.binding.viewpagerDiyItem.findViewById<RecyclerView>(R.id.recyclerViewDiy)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        page.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 1000, 200)
        // The !! fails the test if the requested position does not fit in the forced 1000 px
        // layout.
        page.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun framedAndDecoratedPictureIsSavedAsTheArtworksPreview() {
        val fragment = openDiy()
        val binding = fragment.binding
        // Position 1 is a frame here; the second test shows that position 0 removes the frame.
        tapItem(fragment, 1) // Frame tab: frame_1
        // The border image only gets a drawable once the chosen frame is applied, so this waits
        // for the tap's effect.
        await { binding.imageViewFrameBorder.drawable }
        binding.tabLayout.getTabAt(1)!!.select() // Cute tab
        tapItem(fragment, 0) // cute_1, a pink disc
        val layer = fragment.coloringView
        // Renders the decoration layer into a fresh bitmap on each poll until its centre pixel is
        // non-zero (no longer fully transparent), which means the sticker has been placed.
        await { Bitmap.createBitmap(layer.width, layer.height, Bitmap.Config.ARGB_8888).takeIf { layer.draw(Canvas(it)); it.getPixel(it.width / 2, it.height / 2) != 0 } }

        // With the io trampoline from setUp, the save runs on the click's own thread.
        binding.buttonDone.performClick()
        val folder = File(artworkFolder(fragment.requireContext(), sketch.nameFile))
        // listFiles is null while the folder is missing, firstOrNull is null while it is empty,
        // and decode is null for an incomplete file; await retries through all three.
        val bmp = await { folder.listFiles()?.firstOrNull()?.readBytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } }
        // The frame's edge, and the item in the middle of the layer over the picture's black disc.
        assertEquals(0xFFE91E63.toInt(), bmp.getPixel(4, bmp.height / 2))
        assertEquals(0xFFFF80AB.toInt(), bmp.getPixel(bmp.width / 2, bmp.height / 2))
    }

    @Test
    fun aTallPictureTakesTheNarrowFrameMargins() {
        // A 1:2 picture, so the fitted image view should be half as wide as it is tall.
        val fragment = openDiy(width = 100, height = 200)
        val picture = fragment.binding.imageViewPrincessResult
        // The assertions below read this same params reference after each tap.
        val params = picture.layoutParams as ViewGroup.MarginLayoutParams
        // The + 1 allows one pixel of rounding. For example, width 150 and height 299 pass, since
        // 300 <= 300.
        await { picture.takeIf { it.width > 0 && it.width * 2 <= it.height + 1 } } // fitted to the picture's 1:2 shape
        tapItem(fragment, 1) // a frame: 9:16 side margins
        // Comparing both margins as one list shows the top and left values together when either is
        // wrong.
        assertEquals(listOf(Dimensions.dpToPx(18f), Dimensions.dpToPx(10f)), listOf(params.topMargin, params.leftMargin))
        tapItem(fragment, 0) // no frame
        // Removing the frame returns both margins to 0.
        assertEquals(listOf(0, 0), listOf(params.topMargin, params.leftMargin))
    }
}
