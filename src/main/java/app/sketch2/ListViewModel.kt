/*
 * Both lists are untyped List<*>, so each observer casts to the element type it expects; the class
 * adds no logic of its own.
 */
package app.sketch2

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.preview.CategoryRepository
import app.preview.SketchStorage
import app.preview.SketchTransactionRunner

/** A list as it arrives (items) and sorted (sortedItems); ListConsumer publishes into them. */
class ListViewModel(
    private val categoryRepository: CategoryRepository,
    private val storage: SketchStorage,
    private val useCase: SketchTransactionRunner,
) : BaseViewModel() {
    val items = MutableLiveData<List<*>>()
    val sortedItems = MutableLiveData<List<*>>()
}
