/*
 * Shows the sketch category list screen backed by two activity-scoped view models. On setup it
 * logs a show event and, once per stored preferences, a first-visit event. It also wires the back
 * button to pop the back stack and shows a banner and native ad. Both the sketch list and the
 * audio list feed the screen through SketchObserver instances, told apart by an integer argument.
 */
package com.privivik.coloring.game.ui.lornevio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.edit
import adapters.SketchCategoryAdapter
import base.BaseFragment
import databinding.FragmentListSketchBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import utils.logEvent
import utils.showBanner
import app.sketch2.AudioViewModel
import app.sketch2.SketchListViewModel
import app.lornevio.pager.SketchObserver

class LorneVioFragment : BaseFragment<FragmentListSketchBinding>() {
    /**
     * Stays null within this class, since nothing here assigns it.
     */
    var adapter: SketchCategoryAdapter? = null
    private val viewModel: SketchListViewModel by activityViewModel()
    private val categoryViewModel: AudioViewModel by activityViewModel()

    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): FragmentListSketchBinding =
        FragmentListSketchBinding.inflate(layoutInflater, group, false)

    override fun setupViews() {
        logEvent("list_sketch_show")
        // The default of true treats a missing key as a first visit. The flag is cleared right
        // away, so the extra event fires only once.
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

        showBanner(
            "banner_category",
            "native_category_1",
            binding.banner,
            binding.nativeAdView
        )

    }

    override fun observeViewModel() {
        // Both observers use the same class and differ only in their second argument.
        viewModel.sketchList.observe(viewLifecycleOwner, SketchObserver(this, 1))
        categoryViewModel.audioList.observe(viewLifecycleOwner, SketchObserver(this, 2))
    }
}
