/*
 * Shows the tutorial's information list with a practice button. Inflation checks four child views
 * but keeps only the button and the RecyclerView in HomeInformationBinding. bindViews attaches a
 * lazily created InformationAdapter to the list, and each value of the view model's information
 * LiveData reaches it through submitList. A PracticeTouchListener on the list is handed the
 * practice button.
 */
package com.privivik.coloring.game.ui.tutorial

import adapters.InformationAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import base.BaseBindingFragment
import com.privivik.coloring.game.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.HomeInformationBinding
import listeners.FragmentClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import touch.PracticeTouchListener
import utils.logEvent
import viewmodel.TutorialViewModel
import utils.ViewUtils

class HomeInformationFragment : BaseBindingFragment<HomeInformationBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Koin view model, scoped to this fragment by the viewModel() delegate.
     */
    private val viewModel by viewModel<TutorialViewModel>()
    /**
     * Created on first access and kept for the fragment's lifetime, so the same adapter is
     * reattached if the view is recreated.
     */
    private val adapter by lazy { InformationAdapter() }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_home_information, container, false)
        // Tracks the id of the view that is looked up, so a missing one can be reported
        var missingId = R.id.btnPractice
        val btnPractice = ViewUtils.findChildViewById(R.id.btnPractice, view) as MaterialButton?
        if (btnPractice != null) {
            missingId = R.id.materialTextView
            // materialTextView and materialTextView2 must exist, but they are not kept in the
            // binding.
            if (ViewUtils.findChildViewById(R.id.materialTextView, view) as MaterialTextView? != null) {
                missingId = R.id.materialTextView2
                if (ViewUtils.findChildViewById(R.id.materialTextView2, view) as MaterialTextView? != null) {
                    missingId = R.id.rcvInformation
                    val rcvInformation = ViewUtils.findChildViewById(R.id.rcvInformation, view) as RecyclerView?
                    if (rcvInformation != null) {
                        return HomeInformationBinding(view as ConstraintLayout, btnPractice, rcvInformation)
                    }
                }
            }
        }
        // Names the first view whose lookup returned null, for example R.id.rcvInformation when
        // only the list is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupListeners() {
        // requireContext throws IllegalStateException if the fragment is not attached.
        binding.rcvInformation.setOnTouchListener(PracticeTouchListener(requireContext(), binding.btnPractice))
        binding.btnPractice.setOnClickListener(
            FragmentClickListener(
                this,
                5
            )
        )
    }

    override fun bindViews() {
        binding.rcvInformation.adapter = adapter
        logEvent("osv_document_tutorial", null)
    }

    override fun observeViewModel() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed, and the latest
        // list is delivered again when a new view starts observing.
        viewModel.information.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }
}
