/*
 * Runs the customize screen, where a pager of categories is tied to tabs, a shared coloring view
 * is moved into this fragment's container, and the result image is laid out around an optional
 * frame. Both view models are scoped to the activity, so `selectedDiy` and `hasFrame` outlive the
 * fragment. Changes to `selectedDiy` are collected as a flow into `DiyCategoryCollector`. The
 * companion extensions act on a fragment instance: one resizes the result image for a frame, the
 * other launches an asset load in the editor view model's scope. `onDestroy` releases the coloring
 * view and clears the shared selection.
 */
package com.privivik.coloring.game.ui.diy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import adapters.DiyCategoryPagerAdapter
import app.diy.DiyCategoryCollector
import app.diy.DiyClickHandler
import app.diy.DiyFragmentArgs
import app.diy.DiyProviderLambda
import app.diy.DiyRunnable
import app.diy.DiyTabConfiguration
import app.diy.DiyTabListener
import app.sketch2.DiyViewModel
import app.sketch2.DiyEditorViewModel
import app.ui.DebouncedClickListener
import base.BaseFragment
import callbacks.AssetLoadedCallback
import coloring.ColoringView
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Diy
import com.google.android.material.tabs.TabLayoutMediator
import customize.DiyColoringCallback
import databinding.FragmentDiyBinding
import dimension.Dimensions
import frame.FrameRatio
import imageloader.loadAsset
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import utils.ViewUtils
import utils.logEvent
import viewmodel.AssetLoadTask

class DiyFragment : BaseFragment<FragmentDiyBinding>() {
    /**
     * Both view models come from Koin's `activityViewModel`, so every fragment of the same
     * activity gets the same instance.
     */
    private val customizeViewModelLazy = activityViewModel<DiyEditorViewModel>()
    private val resultViewModel = activityViewModel<DiyViewModel>()
    val argsLazy = navArgs<DiyFragmentArgs>()
    /**
     * Each lazy passes a different integer to `DiyProviderLambda`, so its value is made once on
     * first access and then kept for the fragment's lifetime.
     */
    val filePathLazy = lazy(DiyProviderLambda(this, 1))
    val sketchLazy = lazy(DiyProviderLambda(this, 5))
    private val isFromArtworkLazy = lazy(DiyProviderLambda(this, 3))
    private val pagerAdapterLazy = lazy(DiyProviderLambda(this, 0))

    private val coloringViewLazy = lazy(DiyProviderLambda(this, 4))


    /**
     * `applyFramePath` reads this value: 0 to 0.8 picks a 9:16 frame and anything else picks 1:1,
     * so the default 1f gives 1:1.
     */
    var zoomRatio = 1f

    /**
     * The lazy's value is cast on every read, so a wrong provider result fails here with a
     * ClassCastException.
     */
    val coloringView: ColoringView
        get() = coloringViewLazy.value as ColoringView

    val customizeViewModel: DiyEditorViewModel
        get() = customizeViewModelLazy.value

    /**
     * The layout is inflated without attaching it to `group`, then bound.
     */
    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): FragmentDiyBinding =
        FragmentDiyBinding.bind(layoutInflater.inflate(R.layout.fragment_diy, group, false))

    override fun setupListeners() {
        // The LiveData is turned into a flow, so every value set on `selectedDiy`, including the
        // null set in `onDestroy`, reaches the collector.
        ViewUtils.collectFlow(this, customizeViewModel.selectedDiy.asFlow(), DiyCategoryCollector(this))

        // The three buttons share one handler class, told apart by the integer, and each is
        // wrapped to debounce repeated taps.
        binding.buttonBack.setOnClickListener(DebouncedClickListener(DiyClickHandler(this, 0)))

        binding.buttonDone.setOnClickListener(DebouncedClickListener(DiyClickHandler(this, 1)))

        binding.buttonReset.setOnClickListener(DebouncedClickListener(DiyClickHandler(this, 2)))

        binding.tabLayout.addOnTabSelectedListener(DiyTabListener(this, 0))
    }

    override fun setupViews() {
        // The preference defaults to true when the key is absent.
        if (prefsHelper.preferences.getBoolean(
                "pref_first_customize", true
            )
        ) {
            logEvent("customize_show_0")
        }
        logEvent("customize_show")

        binding.apply {
            setupTitle(textViewTitle)

            // `post` puts the runnable on the UI thread's queue, so it runs after this setup pass
            // and not while the view is still unmeasured.
            imageViewPrincessResult.post(DiyRunnable(this@DiyFragment, 0))

            // A failure here is printed and swallowed, so the coloring view and ads below are
            // still set up.
            try {
                viewpagerDiyItem.adapter = pagerAdapterLazy.value as DiyCategoryPagerAdapter
                // `TabLayoutMediator.attach` throws when the ViewPager2 has no adapter, so the
                // adapter must be assigned first.
                TabLayoutMediator(
                    tabLayout,
                    viewpagerDiyItem,
                    DiyTabConfiguration()
                ).attach()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // The listener is set before the view is attached, so it already receives
                // callbacks from its first layout.
                coloringView.listener = DiyColoringCallback(this@DiyFragment)
                // The coloring view outlives the fragment's views, so detach it before adding it again
                (coloringView.parent as? ViewGroup)?.removeView(coloringView)
                container.addView(coloringView)
                container.requestLayout()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Loads the customize screen's banner and native ads into the two given views.
        ViewUtils.loadAd(
            this,
            "banner_customize",
            "native_customize",
            binding.banner,
            binding.nativeAdView,
        )

    }

    override fun onResume() {
        super.onResume()
        // Unpauses the coloring view and forces a redraw, since it may have been paused while the
        // fragment was in the background.
        val paint = coloringView
        paint.paused = false
        paint.invalidate()
    }

    override fun onDestroy() {
        // The view model belongs to the activity, so without setting null the next collector would
        // get this fragment's last selection.
        coloringView.release()
        customizeViewModel.selectedDiy.value = null

        super.onDestroy()
    }
    companion object {
        const val INITIAL_STATE = 0

        /**
         * Resizes the result image for the chosen frame and loads the frame border. An empty path
         * means no frame, so all four margins are 0. With a path, for example at zoomRatio 0.5,
         * the 9:16 ratio is chosen: top and bottom get 18dp and the sides get that ratio's
         * `sideMargin` in dp. A zoomRatio of 0.9 or of a negative number falls into the 1:1 case.
         */
        @JvmStatic
        fun DiyFragment.applyFramePath(diy: Diy) {
            logEvent("customize_select_frame_item")

            customizeViewModel.hasFrame = diy.path.isNotEmpty()
            val ratio = with(zoomRatio) {
                when (this) {
                    in 0f..0.8f -> FrameRatio.RATIO_9_16
                    else -> FrameRatio.RATIO_1_1
                }
            }
            // Without a frame the result image fills the whole area
            var topMargin = 0

            if (customizeViewModel.hasFrame) {
                topMargin = Dimensions.dpToPx(18f)
            }
            var ratioMargin = 0
            if (customizeViewModel.hasFrame) {
                ratioMargin = Dimensions.dpToPx(ratio.sideMargin)
            }

            // Assigning `layoutParams` back requests a new layout, so the changed margins take
            // effect.
            binding.imageViewPrincessResult.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = topMargin
                params.bottomMargin = topMargin
                params.leftMargin = ratioMargin
                params.rightMargin = ratioMargin
                layoutParams = params
            }

            binding.imageViewFrameBorder.loadAsset(diy.path)
        }

        /**
         * Launches `AssetLoadTask` in the view model's scope rather than the fragment's, so it is
         * cancelled only when that view model is cleared; the callback holds both the item and
         * this fragment.
         */
        @JvmStatic
        fun DiyFragment.loadAssetPath(diy: Diy) {
            val viewModel = customizeViewModel
            val path = diy.path
            val callback = AssetLoadedCallback(diy, this)
            viewModel.viewModelScope.launch(block = AssetLoadTask(path, callback))
        }
    }
}
