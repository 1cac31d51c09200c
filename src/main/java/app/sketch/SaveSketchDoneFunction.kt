/*
 * Wraps SaveSketchFragment.handleDone as a no-argument function object so it can be passed as a
 * callback. invoke calls it on the bound fragment and returns Unit.
 */
package app.sketch

import com.privivik.coloring.game.ui.sketch.SaveSketchFragment
import kotlin.jvm.internal.j_2

class SaveSketchDoneFunction(`receiver_`: SaveSketchFragment) : j_2(0, `receiver_`, SaveSketchFragment::class.java, "handleDone", "handleDone()V", 0), () -> Any? {
  override fun `invoke`(): Any {
    val fragment: SaveSketchFragment = this.receiver as SaveSketchFragment
    fragment.handleDone()
    return Unit
  }
}
