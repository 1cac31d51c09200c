/*
 * Keeps only the sketches whose categoryId equals the constructor's categoryId and sets them on
 * filteredSketches. A null or non-Sketch element throws while filtering.
 */
package app.sketch2

import com.privivik.coloring.game.data.model.Sketch

class SketchFilterConsumer(private val viewModel: FavouritesViewModel, private val categoryId: Int) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(o: Any?) {
        val list = o as List<*>
        val filteredList = list.filter { (it as Sketch).categoryId == categoryId }
        @Suppress("UNCHECKED_CAST")
        viewModel.filteredSketches.value = filteredList as List<Sketch>
    }
}
