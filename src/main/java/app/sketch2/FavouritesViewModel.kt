/*
 * favourites is a Room query wrapped in LiveData that re-runs whenever the Sketch table changes.
 * loadFavourites reads the remote catalogue, adds each sketch's saved files from disk and its
 * favourite flag from Room, and passes the result with the category id to SketchFilterConsumer.
 */
package app.sketch2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.RoomSQLiteQuery

import app.base.BaseViewModel

import com.privivik.coloring.game.data.model.Sketch

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Callable

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.preview.CategoryRepository
import app.preview.SketchRepository
import app.preview.SketchTransactionRunner
import app.preview.artworkFolder

class FavouritesViewModel(dataSource: SketchRepository, database: SketchTransactionRunner, preferences: CategoryRepository) : BaseViewModel() {
    val dataSource: SketchRepository = dataSource
    val database: SketchTransactionRunner = database
    val preferences: CategoryRepository = preferences
    /**
     * Built once with the view model; the false flag means the query runs outside a transaction.
     */
    val favourites: LiveData<List<Sketch>> = run {
        val sketchDao = database.repository
        // The 0 is the count of bind arguments; this query has none.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Sketch WHERE isFavourite == 1", 0)
        // Room's query executor runs this Callable on each refresh, so the DAO call stays off the
        // main thread.
        val computeFunction = Callable { sketchDao.querySketches(query) }
        // The query reads only the Sketch table, so "Sketch" is the single name handed to the
        // tracker; a query touching other tables would need them listed too or it would not
        // refresh on their changes.
        sketchDao.database.invalidationTracker.createLiveData(arrayOf("Sketch"), false, computeFunction)
    }
    val filteredSketches = MutableLiveData<List<Sketch>>()

    fun loadFavourites(categoryId: Int) {
        // loadSketches only builds the Single; the catalogue read, the Room read and the folder
        // scans below run on the IO scheduler, and results arrive on the main thread.
        val source = preferences.loadSketches()
        // Registering the subscription with this view model ties its disposal to the view model's
        // lifetime.
        compositeDisposable.add(
            // Each sketch is matched to the files of its artwork folder: a file whose path contains
            // "preview_" becomes the preview and the first other file the saved picture. Its
            // favourite flag comes from Room.
            source.map { categories ->
                val favouriteIds = database.repository.querySketches(
                    RoomSQLiteQuery.acquire("SELECT * FROM Sketch WHERE isFavourite == 1", 0)
                ).map { it.id }.toSet()
                // Favourite ids are read once per load into a set, so each sketch's flag is a
                // lookup; an id with no favourite row counts as not favourite.
                categories.flatMap { it.sketches }.map { sketch ->
                    val files = File(artworkFolder(preferences.context, sketch.nameFile)).listFiles()?.toList()
                    // listFiles returns null for a missing folder, leaving both paths null.
                    // Example: files a.png and preview_a.png give localPath a.png and
                    // localPreviewPath preview_a.png.
                    sketch.copy(
                        localPath = files?.firstOrNull { !it.path.contains("preview_") }?.path,
                        localPreviewPath = files?.firstOrNull { it.path.contains("preview_") }?.path,
                        isFavourite = sketch.id in favouriteIds,
                    )
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SketchFilterConsumer(this, categoryId), ThrowableConsumer.CONSUMER_0)
        )
    }

    /**
     * The update runs on the IO dispatcher; failures go to the exception handler instead of
     * crashing the scope.
     */
    fun updateSketch(sketch: Sketch) {
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
            sketchCoroutine(sketch)
        }
    }
}
