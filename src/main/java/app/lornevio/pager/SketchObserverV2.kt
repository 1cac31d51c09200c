/*
 * Drives the V2 category screen through one Function1 whose mode picks the job. Mode 0 reacts to a
 * page change by logging it and highlighting the matching icon. Any other mode takes a loaded
 * category list, fills the icon strip and the pager, then registers a mode 0 instance for page
 * changes. Both the icons and the pages are built from the same list, so icon i and page i refer
 * to the same category.
 */
package app.lornevio.pager

import adapters.SketchCategoryAdapter
import com.privivik.coloring.game.data.model.Category
import com.privivik.coloring.game.ui.lornevio.LorneVioFragmentV2
import databinding.FragmentListSketchV2Binding
import kotlin.jvm.internal.Lambda
import model.CategoryIcon
import ui.PageChangeCallback
import utils.ViewUtils

class SketchObserverV2(
    @JvmField val fragment: LorneVioFragmentV2,
    @JvmField val mode: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(obj: Any?) {
        when (this.mode) {
            // Page selected in the category pager: highlight its icon
            0 -> {
                val categoryId: Int = (obj as Number).toInt()
                ViewUtils.logEvent(fragment, "list_sketch_select_category", null)

                // The bounds check skips pages whose icon is not in the current list. For example,
                // page index 3 with only three icons does nothing.
                if (fragment.categoryAdapter.currentList.size > categoryId) {
                    LorneVioFragmentV2.updateCategoryIcons(
                        fragment,
                        fragment.categoryAdapter.currentList[categoryId] as CategoryIcon,
                        categoryId
                    )
                }
            }
            // Category list loaded: fill the icon list and set up the pager
            else -> {
                val categories = obj as List<Category>

                // Only the first category starts selected, judged with ==, so any category equal
                // to the first is also marked. For an empty list the mapping lambda never runs, so
                // first() is never called.
                fragment.categoryAdapter.submitList(categories.map { category ->
                    CategoryIcon(
                        category.id,
                        category.iconSelected,
                        category.iconUnselected,
                        category == categories.first()
                    )
                })

                fragment.adapter = SketchCategoryAdapter(fragment, categories)
                (fragment.binding as FragmentListSketchV2Binding).viewPagerCategory.apply {
                    adapter = fragment.adapter
                    // Keeps one page on each side of the current page created.
                    offscreenPageLimit = 1
                }
                (fragment.binding as FragmentListSketchV2Binding).viewPagerCategory.registerOnPageChangeCallback(
                    PageChangeCallback(SketchObserverV2(fragment, 0))
                )
            }
        }
    }
}
