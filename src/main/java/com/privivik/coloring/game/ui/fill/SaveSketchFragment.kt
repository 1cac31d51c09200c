/*
 * Shows the finished sketch, loaded from the path in the navigation arguments, and wires the home,
 * back, save, share and watermark buttons. setupViews picks brush or regular analytics event
 * names, logs a one-time first-view event, then loads the banner and native ads. completeSketch
 * signals through the activity-scoped SharedViewModel: it raises flag only while the app is
 * unrated, which MainFragment turns into the rate sheet. It always raises fullFlag, which
 * SketchFragment observes, and leaves the screen from the showFullAd callback.
 */
package com.privivik.coloring.game.ui.fill

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.edit
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import databinding.FragmentSaveSketchBinding
import fill.SaveSketchFragmentArgs
import image.loadImage
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import utils.handleBackPressed
import utils.loadAds
import utils.logEvent
import utils.showFullAd
import viewmodel.SharedViewModel

class SaveSketchFragment : BaseFragment<FragmentSaveSketchBinding>() {
    private val args: SaveSketchFragmentArgs by navArgs()

    private val sketchPath: String by lazy { args.imagePath }
    val isBrushMode: Boolean by lazy { args.isBrushMode }

    private val sharedViewModel: SharedViewModel by activityViewModel()

    /**
     * These getters dereference binding with !!, so they throw if read while binding is null.
     */
    private val buttonSave: LinearLayout get() = binding!!.buttonSave
    private val buttonShare: LinearLayout get() = binding!!.buttonShare
    private val ivSketch: ImageView get() = binding!!.imagePreview


    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentSaveSketchBinding =
        FragmentSaveSketchBinding.inflate(layoutInflater, container)

    override fun setupListeners() {
        handleBackPressed { onBackClicked() }

        binding!!.buttonHome.setOnClickListener { onHomeClicked() }
        binding!!.buttonBack.setOnClickListener { onBackClicked() }
        buttonSave.setOnClickListener { onSaveClicked() }
        buttonShare.setOnClickListener { onShareClicked() }
        binding!!.buttonRemoveWaterMark.setOnClickListener { onRemoveWaterMarkClicked() }
    }

    override fun setupViews() {
        ivSketch.loadImage(sketchPath)

        // Example: in brush mode this logs color_brush_complete_show and, on first view,
        // color_brush_complete_show_0.
        val completeShow = if (isBrushMode) "color_brush_complete_show" else "color_complete_show"
        logEvent(completeShow, null)
        // The "_0" event is logged only on the first completion screen ever shown
        if (prefs().preferences.getBoolean("pref_save_ftu", true)) {
            logEvent("${completeShow}_0", null)
            // A missing key reads as true, so clearing it here is what limits the _0 event to a
            // single time.
            prefs().preferences.edit { putBoolean("pref_save_ftu", false) }
        }
        loadAds("banner_complete", "native_complete", binding!!.banner, binding!!.nativeAdView)
    }

    fun completeSketch() {
        val rated = settings().preferences.getBoolean("pref_rate_app", false)
        if (!rated) {
            // MainFragment observes this flag and opens the rate-app sheet when it becomes true.
            sharedViewModel.flag.value = true
        }
        sharedViewModel.fullFlag.value = true
        // Popping the back stack sits in the ad callback, so navigation happens only when
        // showFullAd invokes it.
        showFullAd("full_complete") { findNavController().popBackStack() }
    }

}
