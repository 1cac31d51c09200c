package app.preview

import android.content.Context
import android.graphics.Bitmap

import com.privivik.coloring.game.data.model.FeatureType

import app.rxops.CallableSource
import app.storage.LocalStore

/**
 * Saving is deferred: createSaveTask only wraps the work, and nothing is written until the
 * returned source runs the task.
 */
class PreviewSaver(
    context: Context?,
    store: LocalStore,
    config: PreviewConfig
) : SketchRepository {

    /**
     * May be null and is read by the save task and image loader when they run.
     */
    val context: Context? = context

    override fun createSaveTask(bitmap: Bitmap, fileName: String, featureType: FeatureType): CallableSource {
        return CallableSource(
            PreviewSaveTask(this, fileName, featureType, bitmap)
        )
    }
}
