/*
 * Wraps a SketchFragment as a two-argument Kotlin function that adapters can call for clicks. The
 * kind sets the handler name and signature that the reference reports, and it also picks the path
 * taken by invoke. That path casts the two arguments and passes them, together with the bound
 * receiver, to the fragment's static access methods.
 */
package app.sketch

import android.widget.ImageView
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.ui.sketch.SketchFragment
import kotlin.jvm.internal.FunctionReference

// Bound reference to SketchFragment's click handlers: kinds 0 and 2 are item clicks, the others favourite clicks.
class SketchClickReference(
    fragment: SketchFragment,
    @JvmField val kind: Int,
) : FunctionReference(
    2,
    fragment,
    SketchFragment::class.java,
    when (kind) {
        /**
         * Kinds 1 and 3 report the favourite handler, while 0, 2 and any other value report
         * clickItem.
         */
        1, 3 -> "clickFavourite"
        else -> "clickItem"
    },
    when (kind) {
        1, 3 ->
            "clickFavourite(Lcom/privivik/coloring/game/data/model/Sketch;Landroid/widget/ImageView;)V"
        else -> "clickItem(Lcom/privivik/coloring/game/data/model/Sketch;Z)V"
    },
    0,
), (Any?, Any?) -> Any? {

    // A wrong argument type throws ClassCastException. For example, kind 2 called with (sketch,
    // true) reaches clickItem2, and kind 5 is sent to the favourite path.
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            1 -> clickFavourite2((p1 as Sketch), (p2 as ImageView))
            3 -> clickFavourite2((p1 as Sketch), (p2 as ImageView))
            0, 2 -> clickItem2((p1 as Sketch), (p2 as Boolean))
            else -> clickFavourite2((p1 as Sketch), (p2 as ImageView))
        }
    }

    fun clickFavourite2(sketch: Sketch, imageView: ImageView) {
        when (kind) {
            // receiver is the fragment passed to the constructor, so the static accessor acts on
            // that instance.
            1 -> SketchFragment.accessClickFavourite(receiver as SketchFragment, sketch, imageView)
            else -> SketchFragment.accessClickFavourite(receiver as SketchFragment, sketch, imageView)
        }
    }

    fun clickItem2(sketch: Sketch, z: Boolean) {
        when (kind) {
            // Only the sketch is forwarded to the accessor.
            0 -> SketchFragment.accessClickItem(receiver as SketchFragment, sketch)
            else -> SketchFragment.accessClickItem(receiver as SketchFragment, sketch)
        }
    }
}
