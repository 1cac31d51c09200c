/*
 * Shows a category list in a RecyclerView and keeps it updated from a fragment-scoped and an
 * activity-scoped view model. If ads are enabled, it adds a banner below the list and wraps the
 * list adapter in a native-ad adapter. Setup is split across the base-class hooks. initListeners
 * makes both back press and the toolbar navigate up. initViews logs analytics and attaches the ads
 * and the adapter. initObservers feeds data into the adapter. A single CategoryAdapter instance
 * serves both the plain and the ad-wrapped paths, so the observers update the same adapter
 * whichever one is attached.
 */
package com.privivik.coloring.game.ui.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.viewbinding.ViewBinding
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.FeatureType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import adapters.CategoryAdapter
import base.BaseBindingFragment
import categories.BannerScrollListener
import categories.CategoriesFragmentArgs
import databinding.FragmentCategoriesBinding
import extensions.handleBackPressed
import extensions.loadBanner
import utils.logEvent
import extensions.setupToolbarNavigation
import nativeads.NativeAdAdapter
import nativeads.NativeAdConfig
import utils.isAdEnabled
import viewmodels.CategoriesViewModel
import viewmodel.SharedViewModel

class CategoriesFragment : BaseBindingFragment<FragmentCategoriesBinding>() {

    private val viewModel: CategoriesViewModel by viewModel()

    private val args: CategoriesFragmentArgs by navArgs()

    private val sharedViewModel: SharedViewModel by activityViewModel()

    /**
     * Read once from the navigation arguments and only used to decide whether fill progress is
     * observed.
     */
    private val layoutType: Int by lazy {
        args.featureType
    }

    private val categoryAdapter: CategoryAdapter by lazy {
        CategoryAdapter()
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        group: ViewGroup?
    ): ViewBinding = FragmentCategoriesBinding.inflate(layoutInflater, group, false)

    override fun initListeners() {
        handleBackPressed(this) { findNavController().navigateUp() }
        setupToolbarNavigation(this) { findNavController().navigateUp() }
    }

    override fun initViews() {
        logEvent(this, "list_sketch_show", null)
        // The preference defaults to true and is written false on the first pass, so the extra
        // first-visit event is logged only once per install of the preference.
        if (pref.preferences.getBoolean("pref_category_ftu", true)) {
            logEvent(this, "list_sketch_show_0", null)
            pref.preferences.edit { putBoolean("pref_category_ftu", false) }
        }

        if (isAdEnabled(requireActivity(), "banner_category")) {
            loadBanner(binding!!.banner, this, "banner_category")

            // Constrain the list against the banner container
            binding!!.rcvCategories.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // The list's bottom is tied to the banner's top only when the banner is loaded;
                // otherwise the list keeps the constraints from its layout.
                bottomToTop = binding!!.banner.id
            }
        }

        binding!!.rcvCategories.addOnScrollListener(BannerScrollListener(this))
        val recyclerView = binding!!.rcvCategories
        recyclerView.itemAnimator = DefaultItemAnimator()
        // When the fragment has no activity, this block is skipped and no adapter is set on the
        // list.
        activity?.let { activity ->
            recyclerView.adapter = if (isAdEnabled(activity, "native_category")) {
                val hostActivity = requireActivity()
                val adapter = categoryAdapter
                // Wraps the list adapter so native ads are placed between the items
                NativeAdAdapter(
                    NativeAdConfig().apply {
                        this.adapter = adapter
                        this.activity = hostActivity
                        placement = "native_category"
                        layoutId = R.layout.layout_native_ads_veltelix
                        columns = 1
                        // The config holds categoryAdapter itself, so submitList and
                        // notifyDataSetChanged in the observers still act on the same instance
                        // inside the ad wrapper.
                        rowInterval = 5
                    }
                )
            } else {
                categoryAdapter
            }
        }
    }

    override fun initObservers() {
        // Fill progress only matters for the FILL layout, so other feature types never register
        // this observer; each change redraws every row rather than diffing.
        if (layoutType == FeatureType.FILL.type) {
            viewModel.fillState.observe(viewLifecycleOwner) {
                categoryAdapter.notifyDataSetChanged()
            }
        }
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            binding?.progressBar?.visibility = View.GONE
            categoryAdapter.submitList(categories)
        }
        // Each premium event rebinds all rows without changing the submitted list.
        sharedViewModel.premiumEvent.observe(viewLifecycleOwner) {
            categoryAdapter.notifyDataSetChanged()
        }
    }
}
