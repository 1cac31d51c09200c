/*
 * Routes three LorneVioFragment callbacks through one Function1 chosen by mode. Mode 0 logs a
 * category page change. Mode 1 builds the category pager and tabs from a loaded list, then
 * registers a mode 0 instance as the page-change handler. Any other mode steps the pager forward
 * one page.
 */
package app.lornevio.pager

import adapters.SketchCategoryAdapter
import callback.TabConfigCallback
import com.privivik.coloring.game.data.model.Category
import com.privivik.coloring.game.ui.lornevio.LorneVioFragment
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentListSketchBinding
import kotlin.jvm.internal.Lambda
import ui.PageChangeCallback
import utils.ViewUtils

class SketchObserver(
    @JvmField val fragment: LorneVioFragment,
    @JvmField val mode: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(obj: Any?) {
        when (mode) {
            // Page selected in the category pager
            0 -> {
                (obj as Number).toInt()
                // Logs the same event with no parameters, whatever page was selected.
                ViewUtils.logEvent(fragment, "list_sketch_select_category", null)
            }
            // Category list loaded: prepend the favourite category and set up the pager and tabs
            1 -> {
                val listCat = obj as List<Category>
                // Copies into a mutable list so the caller's list is left unchanged. The favourite
                // entry then sits at index 0 and shifts every loaded category up by one.
                val listCat2 = listCat.toMutableList()
                listCat2.add(
                    0,
                    Category(
                        name = "Favourite",
                        thumbnail = "coloringAnimalData/categoryThumbnail/img_favourite.png",
                        sketches = emptyList()
                    )
                )

                fragment.adapter = SketchCategoryAdapter(fragment, listCat2)
                fragment.binding.viewPagerCategory.adapter = fragment.adapter
                // Index 1 is the first loaded category, so the pager opens past the favourite
                // page.
                fragment.binding.viewPagerCategory.setCurrentItem(1)
                // The tabs are built from the same list as the adapter, so tab i labels page i.
                // attach needs the pager's adapter already set, which the lines above ensure.
                TabLayoutMediator(
                    fragment.binding.tabLayout,
                    fragment.binding.viewPagerCategory,
                    TabConfigCallback(listCat2, 2)
                ).attach()

                fragment.binding.viewPagerCategory.registerOnPageChangeCallback(
                    PageChangeCallback(SketchObserver(fragment, 0))
                )
            }
            // Move the pager to the next page
            else -> {
                // Any exception while stepping forward is printed and swallowed, so this branch
                // never throws.
                try {
                    fragment.binding.viewPagerCategory.let {
                        it.setCurrentItem(it.currentItem + 1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
