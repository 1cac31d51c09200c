/*
 * save builds the repository's Single, runs it on the IO scheduler and delivers on the main
 * thread; success is ignored and failures are only printed. Its subscription goes into the base
 * class's compositeDisposable alongside any others.
 */
package app.sketch2

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.preview.SketchRepository
import com.privivik.coloring.game.data.model.Diy
import com.privivik.coloring.game.data.model.FeatureType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The DIY screen's state, shared with its tab pages: the item picked, whether a frame is set, and the save. */
class DiyEditorViewModel(private val repository: SketchRepository) : BaseViewModel() {
    /** Every pick counts, the same item picked again too. */
    val selectedDiy = MutableLiveData<Diy?>()
    /**
     * A plain field, not LiveData: nothing is told when it changes, so readers must check it
     * themselves.
     */
    var hasFrame = false

    /** Saves the decorated picture as a PNG in the artwork's folder. */
    fun save(bitmap: Bitmap, nameFile: String, featureType: FeatureType) {
        val disposable = repository.createSaveTask(bitmap, nameFile, featureType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { it.printStackTrace() })
        compositeDisposable.add(disposable)
    }
}
