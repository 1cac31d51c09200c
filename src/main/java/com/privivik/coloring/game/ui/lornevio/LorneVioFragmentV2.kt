/*
 * A second version of the category screen that pairs a row of category icons with a view pager.
 * Setup matches the first version's logging, first-visit flag and back button, and also attaches
 * the icon adapter. Before observing, it asks the view model to load if no sketches are present.
 * SketchObserverV2 then drives the screen. The companion helper keeps the icon row, the pager and
 * the row's scroll position on the same category.
 */
package com.privivik.coloring.game.ui.lornevio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.edit
import adapter.CategoryAdapter
import adapters.SketchCategoryAdapter
import base.BaseFragment
import databinding.FragmentListSketchV2Binding
import extensions.scrollTo
import model.CategoryIcon
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import utils.logEvent
import utils.showBannerWithIcon
import app.sketch2.SketchListViewModel
import app.lornevio.pager.SketchObserverV2

class LorneVioFragmentV2 : BaseFragment<FragmentListSketchV2Binding>() {
    var adapter: SketchCategoryAdapter? = null
    private val viewModel: SketchListViewModel by activityViewModel()
    val categoryAdapter: CategoryAdapter by lazy { CategoryAdapter(this) }

    companion object {
        /**
         * Rebuilds the icon list, marking as selected only items whose id equals selected.id. It
         * then smooth-scrolls the pager and scrolls the icon row to the same position. Any
         * exception is printed and swallowed, so later steps are skipped.
         */
        fun updateCategoryIcons(fragment: LorneVioFragmentV2, selected: CategoryIcon, position: Int) {
            try {
                fragment.categoryAdapter.submitList(fragment.categoryAdapter.currentList.map {
                    // Example: with ids 3, 5, 7 and a selected id of 5, the flags become false,
                    // true, false. Repeated ids would all be marked.
                    val select = selected.id == it.id
                    it.copy(isSelected = select)
                })
                // The same position is used for both the pager and the icon row, so both must list
                // categories in the same order.
                fragment.binding.viewPagerCategory.setCurrentItem(position, true)
                fragment.binding.recycleViewCategory.scrollTo(position)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): FragmentListSketchV2Binding =
        FragmentListSketchV2Binding.inflate(layoutInflater, group, false)

    override fun setupViews() {
        logEvent("list_sketch_show")
        if (prefsProvider().preferences.getBoolean("pref_category_ftu", true)) {
            // First visit to the category list
            logEvent("list_sketch_show_0")
            prefsProvider().preferences.edit {
                putBoolean("pref_category_ftu", false)
            }
        }
        binding.buttonBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        showBannerWithIcon(
            "banner_category",
            "native_category_1",
            binding.banner,
            binding.nativeAdView,
            binding.buttonCollapsibleNativeAds
        )
        binding.recycleViewCategory.adapter = categoryAdapter
    }

    override fun observeViewModel() {
        // The check is true when the value is null or empty. For example, null != false gives
        // true, so init() runs before any list exists.
        if (viewModel.sketchList.value?.isEmpty() != false){
            viewModel.init()
        }
        viewModel.sketchList.observe(viewLifecycleOwner, SketchObserverV2(this, 1))

    }


}
