/*
 * Feeds a ViewPager2 with one of three kinds of page, chosen by type: onboarding children built
 * from OnboardingItem parcels, a fixed pair of artwork fragments, or one SketchFragment per
 * category. The type-based constructor wraps its list in a lazy, so the fragments or onboarding
 * items are only produced on the first count or page request. The category constructor stores its
 * list directly. getItemCount and createFragment both switch on type and cast items to match.
 */
package adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.artwork.menu.FavouriteArtworksFragment
import com.privivik.coloring.game.ui.artworks.ArtworkFillFragment
import com.privivik.coloring.game.data.model.Category
import com.privivik.coloring.game.ui.sketch.SketchFragment
import com.norridor.data.model.OnboardingItem
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import onboarding.OnboardingChildFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SketchCategoryAdapter : FragmentStateAdapter {
    /**
     * Reads the lazy onboarding list, which works only when items holds a Lazy, as set by the
     * type-based constructor.
     */
    val _Onboarding: List<*>
        get() = (items as Lazy<*>).value as List<*>
    val items: Any
    val type: Int
    val fragment: Fragment

    // The onboarding pager follows the fragment's own lifecycle, the other pagers its view lifecycle
    constructor(fragment: Fragment, type: Int) : super(fragment.childFragmentManager,
        if (type != TYPE_ONBOARDING) fragment.viewLifecycleOwner.lifecycle else fragment.lifecycle) {
        this.type = type
        this.fragment = fragment
        // The onboarding branch requires fragment to be a CommonOnBoardingModuleFragment, or the
        // first read of the lazy value throws ClassCastException; any type other than
        // TYPE_ONBOARDING gets the two artwork fragments.
        items = if (type != TYPE_ONBOARDING) lazy { listOf(ArtworkFillFragment(), FavouriteArtworksFragment()) } else lazy { (fragment as CommonOnBoardingModuleFragment).getOnboardingItems() }
    }

    /**
     * Category pages always use TYPE_CATEGORY and the view lifecycle, and keep the list as a plain
     * List rather than a Lazy.
     */
    constructor(fragment: Fragment, categories: List<Category>) : super(fragment.childFragmentManager,
        fragment.viewLifecycleOwner.lifecycle) {
        type = TYPE_CATEGORY
        this.fragment = fragment
        this.items = categories
    }

    override fun getItemCount(): Int {
        // Only TYPE_ONBOARDING and TYPE_APP unwrap a Lazy; every other type casts items straight
        // to List, so that list must come from the category constructor.
        return when (type) {
            TYPE_ONBOARDING -> _Onboarding.size
            TYPE_APP -> ((items as Lazy<*>).value as List<*>).size
            else -> (items as List<*>).size
        }
    }

    override fun createFragment(position: Int): Fragment {
        return when (type) {
            TYPE_ONBOARDING -> OnboardingChildFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ONBOARDING_ITEM, _Onboarding[position] as OnboardingItem)
                }
            }
            // Returns the fragment instance held in the lazy list for that position rather than
            // building a new one.
            TYPE_APP -> ((items as Lazy<*>).value as List<*>)[position] as Fragment
            else -> {
                val category = (items as List<*>)[position] as Category
                val fragment: Fragment = SketchFragment()
                fragment.arguments = Bundle().apply {
                    putInt("args_category_id", category.id)
                    // The favourite flag is true only for a category named exactly "Favourite",
                    // compared case-sensitively.
                    putBoolean("args_is_favourite_category", category.name == "Favourite")
                }
                fragment
            }
        }
    }

    companion object {
        private const val ONBOARDING_ITEM = "ONBOARDING_ITEM"
        private const val TYPE_APP = 0
        private const val TYPE_ONBOARDING = 1
        private const val TYPE_CATEGORY = 2
    }
}
