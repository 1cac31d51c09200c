/*
 * Declares the single save operation; callers such as DiyEditorViewModel pick the threads by
 * subscribing on their own schedulers.
 */
package app.preview

import android.graphics.Bitmap
import com.privivik.coloring.game.data.model.FeatureType
import io.reactivex.Single

/** Saves a finished picture's preview; the returned Single runs the save and gives its path. */
interface SketchRepository {
    fun createSaveTask(bitmap: Bitmap?, fileName: String, featureType: FeatureType): Single<String>
}
