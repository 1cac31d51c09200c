/*
 * Receives each emitted Diy item, ignoring null, and routes it by the ordinal of its matched
 * DiyCategory. Ordinal 0 goes through applyFramePath and ordinals 1 to 3 go through loadAssetPath.
 */
package app.diy

import app.data.DiyCategory
import com.privivik.coloring.game.data.model.Diy
import com.privivik.coloring.game.ui.diy.DiyFragment

class DiyCategoryCollector(val fragment: DiyFragment) : suspend (Diy?) -> Unit {
    override suspend fun invoke(diy: Diy?) {
        if (diy != null) {
            val categoryId = diy.categoryId
            // Unknown category ids fall back to FRAME
            val category = DiyCategory.entries.firstOrNull { it.id == categoryId } ?: DiyCategory.FRAME
            // An entry past the fourth matches no branch, so its item is dropped.
            when (category.ordinal) {
                0 -> with(DiyFragment) { fragment.applyFramePath(diy) }
                1, 2, 3 -> with(DiyFragment) { fragment.loadAssetPath(diy) }
            }
        }
    }
}
