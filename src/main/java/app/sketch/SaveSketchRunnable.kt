/*
 * Runnable for SaveSketchFragment whose kind picks the action: 0 navigates home and 1 goes back.
 * Any other value passes ivSketch and the artwork path to i0_2.o0, together with a
 * BitmapSizeCallback built from the view's current height.
 */
package app.sketch

import android.widget.ImageView
import com.privivik.coloring.game.R
import com.privivik.coloring.game.ui.sketch.SaveSketchFragment
import com.facebook.internal.i0_2
import app.diy.BitmapSizeCallback
import extensions.navigate

class SaveSketchRunnable(
    val fragment: SaveSketchFragment,
    val kind: kotlin.Int
) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        navigate(fragment, R.id.homeV2Fragment)
      }
      1 -> {
        fragment.onBackClicked()
      }
      else -> {
        // Height is read when the runnable runs, so it is 0 if ivSketch has not been laid out yet.
        val height = fragment.ivSketch.height
        val view: ImageView = fragment.ivSketch
        i0_2.o0(view, fragment.artworkPath.value as String, BitmapSizeCallback(fragment, height, 1))
      }
    }
  }
}
