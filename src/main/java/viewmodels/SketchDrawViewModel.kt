/*
 * Each loadSketches call fetches every category again and keeps only the sketches of the matching
 * one.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.preview.CategoryRepository
import com.privivik.coloring.game.data.model.SketchModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The sketches of one category, to draw on. */
class SketchDrawViewModel(private val repository: CategoryRepository) : BaseViewModel() {
    val sketches = MutableLiveData<List<SketchModel>?>()

    fun loadSketches(categoryId: Int) {
        compositeDisposable.add(
            repository.loadSketches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list -> sketches.value = list.firstOrNull { it.id == categoryId }?.sketches }, Throwable::printStackTrace)
        )
    }
}
