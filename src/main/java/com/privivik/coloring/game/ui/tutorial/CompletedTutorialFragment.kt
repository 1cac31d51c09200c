/*
 * Inflates the completed-tutorial layout into a CompletedTutorialBinding, checks that four child
 * views exist, and throws a NullPointerException naming the first one that is absent. Once bound,
 * it registers two CompletedTutorialObserver instances, one for navigation and one for messages,
 * and attaches a FragmentClickListener to the receive button. It then logs an event and fills the
 * three texts from string resources.
 */
package com.privivik.coloring.game.ui.tutorial

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import base.BaseBindingFragment
import callbacks.CompletedTutorialObserver
import com.privivik.coloring.game.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.CompletedTutorialBinding
import listeners.FragmentClickListener
import utils.logEvent
import utils.observeMessages
import utils.observeNavigation
import utils.screenEvents
import utils.ViewUtils

class CompletedTutorialFragment : BaseBindingFragment<CompletedTutorialBinding>() {

    companion object {
        /**
         * Passed to the navigation observer and to screenEvents().navigate, while the messages
         * observer gets 1 instead.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // The view is not attached to the container, and it becomes the binding root through a
        // cast to ConstraintLayout, so the layout root must be a ConstraintLayout or the cast
        // throws.
        val view = layoutInflater.inflate(R.layout.fragment_completed_tutorial, container, false)
        // Tracks the id of the view that is looked up, so a missing one can be reported
        var missingId = R.id.btnReceive
        val btnReceive = ViewUtils.findChildViewById(R.id.btnReceive, view) as MaterialButton?
        if (btnReceive != null) {
            missingId = R.id.ivCompleted
            // ivCompleted must be present, but it is not passed to the binding.
            if (ViewUtils.findChildViewById(R.id.ivCompleted, view) as ImageView? != null) {
                missingId = R.id.tvCongrats
                val tvCongrats = ViewUtils.findChildViewById(R.id.tvCongrats, view) as MaterialTextView?
                if (tvCongrats != null) {
                    missingId = R.id.tvDescription
                    val tvDescription = ViewUtils.findChildViewById(R.id.tvDescription, view) as MaterialTextView?
                    if (tvDescription != null) {
                        return CompletedTutorialBinding(view as ConstraintLayout, btnReceive, tvCongrats, tvDescription)
                    }
                }
            }
        }
        // missingId holds the id of the last lookup tried, so its resource name goes into the
        // message; for example, if btnReceive and ivCompleted are found but tvCongrats is null, it
        // is R.id.tvCongrats.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupListeners() {
        observeNavigation(CompletedTutorialObserver(this, DEFAULT_INDEX))
        observeMessages(CompletedTutorialObserver(this, 1))

        binding.btnReceive.setOnClickListener(
            FragmentClickListener(
                this,
                4
            )
        )
    }

    override fun bindViews() {
        logEvent("osv_finish_tutorial", null)

        // context?.getString gives null when the fragment is detached, which clears the text,
        // while getString on the next line throws IllegalStateException in that case.
        binding.tvCongrats.text = context?.getString(R.string.tt_congratulations)
        binding.tvDescription.text = context?.getString(R.string.des_congrats_received_gift)
        binding.btnReceive.text = getString(R.string.tt_back_to_home)
        screenEvents().navigate(DEFAULT_INDEX)
    }
}
