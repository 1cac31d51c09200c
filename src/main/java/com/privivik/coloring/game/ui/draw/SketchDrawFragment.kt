/*
 * Shows the sketches of one category, received through navigation arguments, in a two-column
 * staggered grid. initViews logs the category name, asks the view model to load sketches by
 * category id and attaches the adapter. initObservers pushes each non-null sketch list into the
 * adapter and rebinds it whenever the activity-wide premium state emits.
 */
package com.privivik.coloring.game.ui.draw

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.privivik.coloring.game.data.model.CategoryModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import adapters.SketchAdapter
import base.BaseBindingFragment
import databinding.FragmentSketchDrawBinding
import extensions.handleBackPressed
import utils.logEvent
import sketchdraw.SketchDrawFragmentArgs
import viewmodel.SharedViewModel
import viewmodels.SketchDrawViewModel

class SketchDrawFragment : BaseBindingFragment<FragmentSketchDrawBinding>() {

    private val sketchDrawViewModel: SketchDrawViewModel by viewModel()

    private val sharedViewModel: SharedViewModel by activityViewModel()

    private val sketchDrawAdapter: SketchAdapter by lazy {
        SketchAdapter()
    }

    private val args: SketchDrawFragmentArgs by navArgs()

    private val category: CategoryModel by lazy {
        args.category
    }

    /**
     * Read straight from the arguments bundle rather than through args; it is true when either the
     * bundle or the key is missing.
     */
    private val isAsset: Boolean by lazy {
        arguments?.getBoolean("argIsFillSketch", true) ?: true
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        group: ViewGroup?
    ): ViewBinding {
        return FragmentSketchDrawBinding
            .inflate(layoutInflater, group, false)
    }

    override fun initListeners() {
        handleBackPressed(this, null)
    }

    override fun initViews() {
        logEvent(this, "osv_list_sketch_draw", hashMapOf("Category" to category.name))

        // Results arrive through the sketches LiveData that initObservers subscribes to.
        sketchDrawViewModel
            .loadSketches(category.id)

        binding!!
            .rcvSketch
            .run {
                // Two vertical columns; the staggered layout packs items of different heights
                // without aligning them into rows.
                layoutManager = StaggeredGridLayoutManager(
                    2,
                    StaggeredGridLayoutManager.VERTICAL
                )
                itemAnimator = DefaultItemAnimator()
                adapter = sketchDrawAdapter
            }
    }

    override fun initObservers() {
        sketchDrawViewModel.sketches.observe(viewLifecycleOwner) { models ->
            if (models != null) {
                sketchDrawAdapter.submitList(models)
            }
        }
        // Every premium state emission rebinds all rows without replacing the list.
        sharedViewModel.premiumState.observe(viewLifecycleOwner) {
            sketchDrawAdapter.notifyDataSetChanged()
        }
    }
}
