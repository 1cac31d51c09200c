/*
 * Sorts the view model's current sketch list by each picture file's last change time and posts the
 * result back with postValue.
 */
package app.artwork.menu

import app.sketch2.SketchViewModel
import com.privivik.coloring.game.data.model.Sketch
import model.SortType
import java.io.File

/**
 * Orders the artworks list by the time each picture was saved (its file's last change): NEWEST puts
 * the latest first, OLDEST the earliest. Runs off the main thread, so the list is posted back.
 */
fun sortSketches(listViewModel: SketchViewModel, sortType: SortType) {
    val sketches = listViewModel.sketchList.value ?: return
    // The preview path is preferred over the local path. The selector is applied for each
    // comparison, so files are read repeatedly. A null list returns early, leaving it unchanged.
    val savedAt = { sketch: Sketch? -> File(sketch?.localPreviewPath ?: sketch?.localPath ?: "").lastModified() }
    val sorted = when (sortType) {
        SortType.NEWEST -> sketches.sortedByDescending(savedAt)
        SortType.OLDEST -> sketches.sortedBy(savedAt)
    }
    listViewModel.sketchList.postValue(sorted)
}
