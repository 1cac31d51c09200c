/*
 * Function object bound to SaveSketchFragment.clickItem that handles a tap on a sketch item. It
 * logs analytics events, then opens the drawing screen in brush mode or the fill screen otherwise.
 * Both destinations receive the sketch with the flags false, false, true.
 */
package app.sketch

import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.LevelSketch
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.data.model.SketchModel
import com.privivik.coloring.game.ui.sketch.SaveSketchFragment
import drawing.fragment.DrawingFragmentArgs
import extensions.navigateWithArgs
import utils.trackEvent
import app.ui.fill.ColoringFillFragmentArgs
import kotlin.jvm.internal.j_2

class SaveSketchItemClickFunction(`receiver_`: SaveSketchFragment) : j_2(1, `receiver_`, SaveSketchFragment::class.java, "clickItem", "clickItem(Lcom/privivik/coloring/game/data/model/SketchModel;)V", 0), (Any?) -> Any? {
  override fun `invoke`(p0: Any?): Any {
    val sketch: SketchModel = p0 as SketchModel
    val fragment: SaveSketchFragment = this.receiver as SaveSketchFragment
    // "click_recommend_sketch" is logged only in fill mode, while "click_choose_sketch" below is
    // logged in both modes.
    if (!fragment.isBrushMode()) {
      trackEvent(fragment, "click_recommend_sketch")
    }
    trackEvent(fragment, "click_choose_sketch")
    // A level event is logged only for a Sketch whose level equals one of the three LevelSketch
    // values; any other level adds no event.
    if (sketch is Sketch) {
      when (sketch.level) {
        LevelSketch.EASY.level -> {
          trackEvent(fragment, "click_recommend_sketch_easy")
        }
        LevelSketch.MEDIUM.level -> {
          trackEvent(fragment, "click_recommend_sketch_medium")
        }
        LevelSketch.HARD.level -> {
          trackEvent(fragment, "click_recommend_sketch_hard")
        }
      }
    }
    if (fragment.isBrushMode()) {
      // Both branches cast to Sketch, so the item must be a Sketch. Any other SketchModel throws
      // ClassCastException after the events above are already logged.
      navigateWithArgs(fragment, R.id.drawingFragment, DrawingFragmentArgs(sketch as Sketch, false, false, true).toBundle())
    } else {
      navigateWithArgs(fragment, R.id.coloringFillFragment, ColoringFillFragmentArgs(sketch as Sketch, false, false, true).toBundle())
    }
    return Unit
  }
}
