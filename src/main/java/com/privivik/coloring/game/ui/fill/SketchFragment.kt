/*
 * Lists sketches in a two-column grid backed by a fragment-scoped SketchViewModel, alongside the
 * activity-scoped SharedViewModel. setupViews seeds the view model with the position taken from
 * the fragment arguments and attaches the adapter. observeData forwards position, item and
 * fullFlag changes to their handlers, and scroll and back events go to handlers too. fullFlag is
 * raised by SaveSketchFragment when a sketch is completed and reaches this screen through the
 * shared view model.
 */
package com.privivik.coloring.game.ui.fill

import adapters.SketchAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import databinding.FragmentSketchBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.SharedViewModel
import viewmodel.SketchViewModel

class SketchFragment : BaseFragment<FragmentSketchBinding>() {
    val sketchViewModel: SketchViewModel by viewModel()

    private val sharedViewModel: SharedViewModel by activityViewModel()
    val adapter: SketchAdapter by lazy { SketchAdapter() }

    /**
     * requireArguments throws when the fragment has no arguments; a missing position key yields 0.
     */
    private val initialPosition: Int by lazy { requireArguments().getInt("position") }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentSketchBinding =
        FragmentSketchBinding.inflate(layoutInflater, container)

    override fun setupListeners() {
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only the vertical delta is passed on, as the grid layout manager scrolls
                // vertically by default.
                onSketchListScrolled(recyclerView, dy)
            }
        })

        binding!!.backButton.setOnClickListener { onBackClicked() }
    }

    override fun setupViews() {
        sketchViewModel.setPosition(initialPosition)

        // adapter
        val sketchBinding = binding!!
        // With no attached activity, the recycler view is left without adapter and layout manager.
        getActivity()?.let { activity ->
            sketchBinding.recyclerView.apply {
                // The qualified reference is needed because inside apply, adapter names the
                // RecyclerView's own property.
                adapter = this@SketchFragment.adapter
                layoutManager = GridLayoutManager(activity, 2)
                itemAnimator = DefaultItemAnimator()
            }
        }
    }

    override fun observeData() {
        sketchViewModel.position.observe(viewLifecycleOwner) { position ->
            onPositionChanged(position)
        }

        sketchViewModel.items.observe(viewLifecycleOwner) { list ->
            onItemsChanged(list)
        }

        sharedViewModel.fullFlag.observe(viewLifecycleOwner) { fullFlag ->
            onFullCompleteChanged(fullFlag)
        }
    }

}
