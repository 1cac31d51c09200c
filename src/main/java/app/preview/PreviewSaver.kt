/*
 * Implements SketchRepository by wrapping a PreviewSaveTask in Single.fromCallable. The folder
 * clearing and PNG write run only when the Single is subscribed, on the subscriber's scheduler.
 */
package app.preview

import android.content.Context
import android.graphics.Bitmap

import com.privivik.coloring.game.data.model.FeatureType

import app.preferences.AppPreferenceSource
import io.reactivex.Single

class PreviewSaver(
    context: Context?,
    store: AppPreferenceSource,
    config: CategoryRepository
) : SketchRepository {

    /**
     * Nullable; PreviewSaveTask and ImageLoader read it through their owner reference.
     */
    val context: Context? = context

    override fun createSaveTask(bitmap: Bitmap?, fileName: String, featureType: FeatureType): Single<String> {
        return Single.fromCallable(
            PreviewSaveTask(this, fileName, featureType, bitmap)
        )
    }
}
