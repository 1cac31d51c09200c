/*
 * Reads the chosen sketch from navigation arguments once, shows its preview image, and sends the
 * on-screen back button and the system back through the same listener kind, so they act alike.
 */
package com.privivik.coloring.game.ui.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import app.databinding.PreviewBinding
import app.preview2.PreviewClickListener
import app.preview2.PreviewFragmentArgs
import base.BaseFragment
import com.nostra13.universalimageloader.core.ImageLoader
import com.privivik.coloring.game.data.model.Sketch

/**
 * Shows the chosen sketch before colouring. Continue opens fill or drawing after the mode switch;
 * back, from the button or the system, goes through [PreviewClickListener] kind 0.
 */
class PreviewFragment : BaseFragment<PreviewBinding>() {
    private val args: PreviewFragmentArgs by navArgs()

    /**
     * Lazy, so the arguments are read only on first access, when the fragment already holds them.
     */
    val currentSketch: Lazy<Sketch> = lazy { args.sketch }

    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): PreviewBinding =
        PreviewBinding.inflate(layoutInflater, group, false)

    override fun setupViews() {
        ImageLoader.getInstance().displayImage(currentSketch.value.previewUrl, binding.imagePreview)
    }

    override fun setupListeners() {
        binding.buttonBack.setOnClickListener(PreviewClickListener(this, 0))
        binding.buttonContinue.setOnClickListener(PreviewClickListener(this, 1))
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed;
        // this@PreviewFragment is needed because plain this inside the block is the
        // OnBackPressedCallback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            PreviewClickListener(this@PreviewFragment, 0).onClick(binding.buttonBack)
        }
    }
}
