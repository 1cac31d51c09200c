/*
 * Loading starts in the constructor, so each new instance fetches once. Results are set on the
 * main thread, and a failure is only printed, leaving categories without a value.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.preview.CategoryRepository
import com.privivik.coloring.game.data.model.Category
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The categories of the remote content, loaded once; [fillState] tells the list a sketch's fill changed. */
class CategoriesViewModel(repository: CategoryRepository) : BaseViewModel() {
    val categories = MutableLiveData<List<Category>>()
    /**
     * Carries no data; setting it is itself the signal.
     */
    val fillState = MutableLiveData<Unit>()

    init {
        compositeDisposable.add(
            repository.loadSketches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ categories.value = it }, Throwable::printStackTrace)
        )
    }
}
