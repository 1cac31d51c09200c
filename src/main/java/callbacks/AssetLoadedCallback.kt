/*
 * Runs as the result of an item load: logs an event named after the category, then adds the
 * bitmap.
 */
package callbacks

import android.graphics.Bitmap
import com.privivik.coloring.game.data.model.Diy
import com.privivik.coloring.game.ui.diy.DiyFragment
import utils.logEvent

/** Puts a loaded DIY item on the screen's DIY layer. */
class AssetLoadedCallback(val diy: Diy, val fragment: DiyFragment) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // Example: categoryId 3 logs customize_select_3_item.
        fragment.logEvent("customize_select_${diy.categoryId}_item")
        fragment.coloringView.addItem(bitmap)
    }
}
