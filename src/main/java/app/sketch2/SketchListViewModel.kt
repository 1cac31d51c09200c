/*
 * init loads the catalogue on the IO scheduler and delivers it on the main thread to
 * MixedConsumer, built with this view model and kind 1. sketchList is items itself under a cast,
 * so whatever items receives shows there.
 */
package app.sketch2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.preview.CategoryRepository
import com.privivik.coloring.game.data.model.Category
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The categories with their sketches, for the category pager. */
class SketchListViewModel(private val repository: CategoryRepository) : BaseViewModel() {
    val items = MutableLiveData<List<*>>()

    @Suppress("UNCHECKED_CAST")
    val sketchList: LiveData<List<Category>> = items as LiveData<List<Category>>

    /**
     * Each call starts and registers another load.
     */
    fun init() {
        compositeDisposable.add(
            repository.loadSketches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MixedConsumer(this, 1), ThrowableConsumer.CONSUMER_1)
        )
    }
}
