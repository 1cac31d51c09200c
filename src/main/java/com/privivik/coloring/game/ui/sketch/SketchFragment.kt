/*
 * Fills a two-column grid with one category's sketches from a fragment-scoped view model, while an
 * activity-scoped one shared by every page reports loading. Five lazies built by SketchLambda with
 * indexes 0 to 4 supply the category id, the favourites flag, the native-ads flag and the two
 * adapters, each computed once on first read. Taps reach the private handlers through the
 * companion functions.
 */
package com.privivik.coloring.game.ui.sketch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.SketchAdAdapter
import app.adapter.SketchAdapter
import app.databinding.SketchBinding
import app.sketch.SketchLambda
import app.sketch.SketchResultHandler
import app.sketch2.FavouritesViewModel
import app.sketch2.LanguageViewModel
import base.BaseFragment
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One page of the category pager: the sketches of the category in [getCategoryId]. A tap opens the
 * preview; the heart toggles the sketch's favourite flag in the database.
 */
class SketchFragment : BaseFragment<SketchBinding>() {
    private val sketchViewModel: FavouritesViewModel by viewModel()
    private val sharedViewModel: LanguageViewModel by activityViewModel()

    /**
     * The lazies are untyped and are cast where read, so index 0 must yield an Int, 1 and 2
     * Booleans, 3 a SketchAdapter and 4 a SketchAdAdapter, or the cast throws.
     */
    val categoryIdLazy = lazy(SketchLambda(this, 0))
    val favouriteCategoryLazy = lazy(SketchLambda(this, 1))
    val nativeAdsLazy = lazy(SketchLambda(this, 2))
    val adapterLazy = lazy(SketchLambda(this, 3))
    val adAdapterLazy = lazy(SketchLambda(this, 4))

    fun getViewModel(): FavouritesViewModel = sketchViewModel

    fun getCategoryId(): Int = categoryIdLazy.value as Int

    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): SketchBinding =
        SketchBinding.inflate(layoutInflater, group, false)

    override fun setupViews() {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            itemAnimator = DefaultItemAnimator()
            // Only the chosen adapter's lazy is built here.
            adapter = if (nativeAdsLazy.value as Boolean) {
                adAdapterLazy.value as SketchAdAdapter
            } else {
                adapterLazy.value as SketchAdapter
            }
        }
        // A regular category is loaded by its id here; the favourites page instead observes
        // favourites in observeViewModel.
        if (!(favouriteCategoryLazy.value as Boolean)) {
            sketchViewModel.loadFavourites(getCategoryId())
        }
    }

    override fun observeViewModel() {
        sketchViewModel.filteredSketches.observe(viewLifecycleOwner, SketchResultHandler(this, 0))
        // The list is loaded again when the connection comes back, so the pictures can load.
        sharedViewModel.loadingFlow.observe(viewLifecycleOwner, SketchResultHandler(this, 1))
        if (favouriteCategoryLazy.value as Boolean) {
            // Each emission goes to the SketchAdapter and hides the progress bar.
            sketchViewModel.favourites.observe(viewLifecycleOwner) { sketches ->
                (adapterLazy.value as SketchAdapter).submitList(sketches)
                binding.progressBar.visibility = android.view.View.GONE
            }
        }
    }

    private fun clickItem(sketch: Sketch) {
        // The Bundle key must match the preview destination's argument name, since the sketch is
        // read back from it there.
        findNavController().navigate(R.id.previewFragment, Bundle().apply { putParcelable("sketch", sketch) })
    }

    private fun clickFavourite(sketch: Sketch, imageView: ImageView) {
        // isFavourite is a nullable Boolean and != true flips it: null or false become true, true
        // becomes false.
        sketch.isFavourite = sketch.isFavourite != true
        imageView.setImageResource(
            if (sketch.isFavourite == true) R.drawable.ic_heart_selected else R.drawable.ic_heart_unselected
        )
        // The sketch is changed in place first, so the update stores the new flag.
        sketchViewModel.updateSketch(sketch)
    }

    /**
     * Let code outside the class call the private tap handlers.
     */
    companion object {
        fun accessClickItem(fragment: SketchFragment, sketch: Sketch) = fragment.clickItem(sketch)

        fun accessClickFavourite(fragment: SketchFragment, sketch: Sketch, imageView: ImageView) =
            fragment.clickFavourite(sketch, imageView)
    }
}
