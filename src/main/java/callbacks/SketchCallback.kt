package callbacks

import androidx.room.RoomSQLiteQuery
import app.database.SketchDao
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.ui.artworks.ArtworkFillFragment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.get
import java.io.File

/**
 * The confirmed delete of an artwork (kind 2, from its DeleteDialog): its picture files and the
 * Room row saved with them (the row whose file name is the artwork's folder) are removed on the io
 * scheduler; then the list reloads through the shared finish event and the option dialog closes.
 */
class SketchCallback(
    private val kind: Int,
    private val fragment: ArtworkFillFragment,
    private val sketch: Sketch,
) : () -> Unit {

    override fun invoke() {
        val sketchDao = fragment.get<SketchDao>()
        val sketchesViewModel = fragment.sketchesViewModel.value
        val disposable = Completable.fromAction { deleteArtwork(sketchDao) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sketchesViewModel.finishEvent.value = true }, Throwable::printStackTrace)
        fragment.viewModel.compositeDisposable.add(disposable)
        fragment.optionDialog?.dismiss()
    }

    private fun deleteArtwork(sketchDao: SketchDao) {
        val folderName = File(sketch.localPreviewPath ?: sketch.localPath ?: "").parentFile?.name
        File(sketch.localPath ?: "").delete()
        File(sketch.localPreviewPath ?: "").delete()
        val database = sketchDao.database
        val rows = sketchDao.querySketches(RoomSQLiteQuery.acquire("SELECT * FROM Sketch", 0))
        database.runInTransaction {
            rows.filter { it.nameFile == folderName }.forEach { row ->
                database.compileStatement("DELETE FROM Sketch WHERE id = ?").apply { bindString(1, row.id) }
                    .executeUpdateDelete()
            }
        }
    }
}
