package com.privivik.coloring.game.ui.diy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import callbacks.AssetLoadedCallback
import click.SafeClickListener
import coloring.ColoringView
import com.applovin.impl.sdk.ad.h_2
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Diy
import com.facebook.internal.i0_2
import com.facebook.internal.i_2
import com.google.android.material.tabs.TabLayoutMediator
import customize.DiyAssetCollector
import customize.DiyClickAction
import customize.DiyColoringCallback
import customize.DiyFragmentArgs
import customize.DiyFrameCollector
import customize.DiyLazyInitializer
import customize.DiyPostTask
import customize.DiyTabListener
import databinding.FragmentDiyBinding
import dimension.Dimensions
import frame.FrameRatio
import pager.DiyPagerAdapter
import providers.FragmentProducer
import providers.ViewModelInitializer
import utils.collectFlow
import utils.loadBannerOrNative
import utils.logEvent
import viewmodel.AssetLoadTask
import viewmodel.CustomizeViewModel

/**
 * Screen for customizing a result image. A frame overlays it, and a shared ColoringView is
 * re-parented into this fragment's container.
 */
class DiyFragment : BaseFragment<FragmentDiyBinding>() {
    private val customizeViewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, null, FragmentProducer(this, 4), null, null, 4)
    )
    private val resultViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, null, FragmentProducer(this, 5), null, null, 5)
    )
    private val args: DiyFragmentArgs by navArgs()
    private val itemsAdapter = lazy(DiyLazyInitializer(this, 1))
    private val lazyAdapter = lazy(DiyLazyInitializer(this, 5))
    private val lazyListener = lazy(DiyLazyInitializer(this, 3))
    private val lazyDialog = lazy(DiyLazyInitializer(this, 0))

    private val coloringViewLazy = lazy(DiyLazyInitializer(this, 4))


    /**
     * Chooses the frame ratio in applyFramePath. Values from 0 to 0.8 give 9:16, and anything
     * else, including 1 or a negative value, gives 1:1.
     */
    var zoomRatio = 1f

    val coloringView: ColoringView
        get() = coloringViewLazy.value as ColoringView

    val customizeViewModel: CustomizeViewModel
        get() = customizeViewModelLazy.value as CustomizeViewModel

    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): FragmentDiyBinding =
        FragmentDiyBinding.bind(layoutInflater.inflate(R.layout.fragment_diy, group, false))

    override fun setupListeners() {
        collectFlow(customizeViewModel.selectedFrame, DiyFrameCollector(this, null))

        collectFlow(customizeViewModel.selectedAsset, DiyAssetCollector(this, null))

        binding.buttonBack.setOnClickListener(SafeClickListener(DiyClickAction(this, 0)))

        binding.buttonDone.setOnClickListener(SafeClickListener(DiyClickAction(this, 1)))

        binding.buttonReset.setOnClickListener(SafeClickListener(DiyClickAction(this, 2)))

        binding.tabLayout.addOnTabSelectedListener(DiyTabListener(this, 0))
    }

    override fun setupViews() {
        if (prefsHelper.preferences.getBoolean(
                "pref_first_customize", true
            )
        ) {
            logEvent("customize_show_0")
        }
        logEvent("customize_show")

        binding.apply {
            setupTitle(textViewTitle)

            // Posted so it runs after the image view has been laid out and has its real size.
            imageViewPrincessResult.post(DiyPostTask(this@DiyFragment, 0))

            // Adapter or tab wiring failures are only logged, so the coloring view setup below
            // still runs.
            try {
                viewpagerDiyItem.adapter = lazyDialog.value as DiyPagerAdapter
                TabLayoutMediator(
                    tabLayout,
                    viewpagerDiyItem,
                    h_2(8)
                ).attach()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                coloringView.listener = DiyColoringCallback(this@DiyFragment)
                // The coloring view outlives the fragment's views, so detach it before adding it again
                (coloringView.parent as? ViewGroup)?.removeView(coloringView)
                container.addView(coloringView)
                // Forces a layout pass so the newly added view is measured inside the container.
                container.requestLayout()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        loadBannerOrNative(
            "banner_customize",
            "native_customize",
            binding.banner,
            binding.nativeAdView,
        )

    }

    override fun onResume() {
        super.onResume()
        // Un-pause and redraw on every resume so the view shows current state after returning to
        // the screen.
        val paint = coloringView
        paint.paused = false
        paint.invalidate()
    }

    override fun onDestroy() {
        // The coloring view is released before super.onDestroy. The selected result is cleared so
        // the next visit starts without a stale result.
        coloringView.release()
        customizeViewModel.selectedResult.value = null

        super.onDestroy()
    }
    companion object {
        const val INITIAL_STATE = 0

        @JvmStatic
        fun DiyFragment.applyFramePath(diy: Diy) {
            logEvent("customize_select_frame_item")

            // An empty path means "no frame". This flag drives every margin below.
            customizeViewModel.hasFrame = diy.path.isNotEmpty()
            // For example, a zoomRatio of 0.5 gives 9:16 and a zoomRatio of 1.0 gives 1:1.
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
                // The side margin depends on the chosen ratio. With no frame, the left and right
                // margins stay 0.
                ratioMargin = Dimensions.dpToPx(ratio.sideMargin)
            }

            binding.imageViewPrincessResult.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = topMargin
                // Top and bottom share one value, so the image stays vertically centred within the
                // frame border.
                params.bottomMargin = topMargin
                params.leftMargin = ratioMargin
                params.rightMargin = ratioMargin
                // Reassigning layoutParams makes the view pick up the new margins and lay out
                // again.
                layoutParams = params
            }

            // The frame border is always updated, even for an empty path.
            i0_2.j0(binding.imageViewFrameBorder, diy.path)
        }

        @JvmStatic
        fun DiyFragment.loadAssetPath(diy: Diy) {
            val viewModel = customizeViewModel
            val path = diy.path
            // The callback receives the same Diy, so the result can be matched to the item that
            // requested it.
            val callback = AssetLoadedCallback(4, diy, this)
            i_2.x(viewModel, null, AssetLoadTask(path, viewModel, callback, null), 3)
        }
    }
}
