/*
 * Captures the result layout into a bitmap and saves it through the customize view model under the
 * sketch's file name, with FILL as the feature type.
 */
package app.diy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.privivik.coloring.game.data.model.Sketch
import databinding.FragmentDiyBinding
import com.privivik.coloring.game.data.model.FeatureType
import com.privivik.coloring.game.ui.diy.DiyFragment
import kotlinx.coroutines.CoroutineScope

class DiyResultSaver(val fragment: DiyFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var bmp : Bitmap? = null
        val layout : View = fragment.binding.layoutResult
        try {
            // createBitmap throws when the width or height is zero, for example before the layout
            // has been measured. The catch then leaves bmp null, and nothing is saved.
            bmp = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
            val c = Canvas(bmp)
            // The view is laid out again at its current bounds before it draws onto the canvas.
            layout.layout(layout.left, layout.top, layout.right, layout.bottom)
            layout.draw(c)
        } catch (e: Exception) {
            e.printStackTrace()
            bmp = null
        }
        if (bmp != null) {
            fragment.customizeViewModel.save(
                bmp,
                (fragment.sketchLazy.value as Sketch).nameFile,
                FeatureType.FILL
            )
        }
    }
}
