/*
 * Handles results for SketchFragment and does nothing while the fragment shows the favourite
 * category. A sketch list goes to either the ad-capable or the plain adapter, chosen by the
 * native-ad flag, and the progress bar is updated. A Boolean result triggers a reload of
 * favourites for the current category.
 */
package app.sketch

import android.view.View
import app.adapter.SketchAdAdapter
import app.adapter.SketchAdapter
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.ui.sketch.SketchFragment
import kotlin.jvm.internal.Lambda

// Observers for SketchFragment: kind 0 receives the sketch list, others a reload flag.
class SketchResultHandler(
    @JvmField val fragment: SketchFragment,
    @JvmField val kind: Int,
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // The cast is unchecked, so wrong element types surface only when an item is used.
                val sketches = result as List<Sketch>
                if (!(fragment.favouriteCategoryLazy.value as Boolean)) {
                    // Only the chosen adapter's lazy is read here.
                    if (fragment.nativeAdsLazy.value as Boolean) {
                        (fragment.adAdapterLazy.value as SketchAdAdapter).submitList(sketches)
                    } else {
                        (fragment.adapterLazy.value as SketchAdapter).submitList(sketches)
                    }
                    val progressBar = fragment.binding.progressBar
                    // The bar shows only while the list is empty.
                    progressBar.visibility = if (sketches.isEmpty()) View.VISIBLE else View.GONE
                }
            }
            else -> {
                val showAd = result as Boolean
                // Either a false flag or the favourite category skips the reload.
                if (showAd && !(fragment.favouriteCategoryLazy.value as Boolean)) {
                    fragment.getViewModel().loadFavourites(fragment.getCategoryId())
                }
            }
        }
    }
}
