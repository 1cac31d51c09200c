/*
 * Hosts two tabbed pages, labelled fill and draw, in a ViewPager2 backed by SketchCategoryAdapter.
 * It also has a switch that moves the highlighted border between the project and favourite labels.
 * inflateBinding checks nine children and keeps six of them plus the root. Every page selection
 * triggers a full adapter refresh. Swiping between pages is controlled by the "is_like_enable"
 * flag, which counts as true when the flag returns null.
 */
package com.privivik.coloring.game.ui.artworks

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.privivik.coloring.game.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import adapters.SketchCategoryAdapter
import g9.BaseFragment
import androidx.viewbinding.ViewBinding
import v5.FlagConfig
import y8.ArtworksBinding
import utils.ViewUtils

class ArtworksFragment : BaseFragment<ArtworksBinding>() {
    companion object {
        const val PAGE_INDEX = 0
    }

    /**
     * Created in initViews and null before it, which is why the page callback uses a safe call.
     */
    var pagerAdapter: SketchCategoryAdapter? = null

    override fun inflateBinding(layoutInflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_artworks, group, false)
        // id follows the child being checked, so the exception names the first missing view.
        var id = R.id.buttonBack
        if ((ViewUtils.findChildViewById(R.id.buttonBack, view) as ImageView?) != null) {
            id = R.id.buttonSort
            if ((ViewUtils.findChildViewById(R.id.buttonSort, view) as ImageView?) != null) {
                id = R.id.divider
                val divider = ViewUtils.findChildViewById(R.id.divider, view)
                if (divider != null) {
                    id = R.id.switchFilter
                    val switchFilter = ViewUtils.findChildViewById(R.id.switchFilter, view) as SwitchCompat?
                    if (switchFilter != null) {
                        id = R.id.tabLayout
                        val tabLayout = ViewUtils.findChildViewById(R.id.tabLayout, view) as TabLayout?
                        if (tabLayout != null) {
                            id = R.id.toolbar
                            if ((ViewUtils.findChildViewById(R.id.toolbar, view) as ConstraintLayout?) != null) {
                                id = R.id.tvFavourite
                                val tvFavourite = ViewUtils.findChildViewById(R.id.tvFavourite, view) as TextView?
                                if (tvFavourite != null) {
                                    id = R.id.tvProject
                                    val tvProject = ViewUtils.findChildViewById(R.id.tvProject, view) as TextView?
                                    if (tvProject != null) {
                                        id = R.id.viewPager2
                                        val viewPager2 = ViewUtils.findChildViewById(R.id.viewPager2, view) as ViewPager2?
                                        if (viewPager2 != null) {
                                            // buttonBack, buttonSort and toolbar are checked above
                                            // but are not part of the binding.
                                            return ArtworksBinding(
                                                view as ConstraintLayout, divider, switchFilter, tabLayout,
                                                tvFavourite, tvProject, viewPager2
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setListeners() {
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onPageSelected(position: Int) {
                // Every page selection rebinds all pages, not just the one selected.
                pagerAdapter?.notifyDataSetChanged()
            }
        })

        binding.switchFilter.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                binding.tvProject.setBackgroundResource(R.drawable.border_theme)
                binding.tvFavourite.setBackgroundResource(R.drawable.bg_white_circle_14)
            } else {
                binding.tvProject.setBackgroundResource(R.drawable.bg_white_circle_14)
                binding.tvFavourite.setBackgroundResource(R.drawable.border_theme)
            }
        }
    }

    override fun initViews() {
        pagerAdapter = SketchCategoryAdapter(this, 0)
        with(binding) {
            viewPager2.adapter = pagerAdapter
            // One page is kept alive on each side, so with two pages both stay created.
            viewPager2.setOffscreenPageLimit(1)

            // Tab titles are looked up by position, so the adapter must report no more than these
            // two pages; without a context a title is null.
            val list = arrayOf(
                context?.getString(R.string.tt_fill),
                context?.getString(R.string.tt_draw)
            ).asList()
            TabLayoutMediator(tabLayout, viewPager2) { tab, position -> tab.text = list[position] }.attach()

            // The flag value from FlagConfig(23) decides whether the user can swipe pages; null
            // falls back to true.
            viewPager2.isUserInputEnabled = FlagConfig(23).getBoolean("is_like_enable") ?: true
        }

        // The same "artwork_show" event name is logged by ArtworkFillFragment.
        ViewUtils.logEvent(this, "artwork_show")
    }
}
