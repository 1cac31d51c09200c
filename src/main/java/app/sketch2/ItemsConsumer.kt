/*
 * Delivers Rx results into SketchViewModel by kind: kind 0 casts the value to a list of sketches
 * and sets sketchList, and any other kind casts it to String and sets messageEvent.
 */
package app.sketch2

import com.privivik.coloring.game.data.model.Sketch

class ItemsConsumer(private val viewModel: SketchViewModel, private val kind: Int) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                // This cast is unchecked, so wrong element types only fail later, when an element
                // is read.
                val list = o as List<Sketch?>
                viewModel.sketchList.setValue(list)
            }
            else -> {
                val s = o as String
                viewModel.messageEvent.setValue(s)
            }
        }
    }
}
