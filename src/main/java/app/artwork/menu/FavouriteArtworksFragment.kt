/*
 * Shows the favourite sketches in a two-column grid and reacts to taps on them. The view model's
 * favourites LiveData feeds a SketchAdapter, which calls clickItem when a sketch is chosen and
 * clickFavourite when its favourite icon is tapped. Unlocked sketches open the coloring screen.
 * Locked ones first go through a rewarded ad for the "reward_mark" placement. Removing a favourite
 * goes through a confirmation dialog.
 */
package app.artwork.menu

import ads.RewardCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import ads.config.PlacementConfig
import app.ads.AdManager
import app.dialog.DeleteDialog
import base.BaseFragment
import app.sketch2.FavouritesViewModel
import app.ui.fill.ColoringFillFragmentArgs
import artwork.ArtworkDeleteAction
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.databinding.FragmentArtworkFavouriteBinding
import utils.logEvent
import utils.ViewUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import rewards.RewardClickAction
import app.adapter.SketchAdapter

/**
 * A fragment representing a list of Items.
 */
class FavouriteArtworksFragment : BaseFragment<FragmentArtworkFavouriteBinding>() {

    /**
     * Scoped to the activity, so every fragment using activityViewModel in that activity shares
     * the same favourites.
     */
    val viewModel: FavouritesViewModel by activityViewModel()
    /**
     * Created lazily on first use, which happens in setupViews when the list gets its adapter.
     */
    private val adapter by lazy { SketchAdapter(::clickItem, ::clickFavourite) }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
    ): FragmentArtworkFavouriteBinding =
        FragmentArtworkFavouriteBinding.inflate(layoutInflater, viewGroup, false)

    override fun setupViews() {
        with(binding.rcvSketch) {
            if (activity != null) {
                layoutManager = GridLayoutManager(activity, 2)
            }
            itemAnimator = DefaultItemAnimator()
            // Set the adapter
            adapter = this@FavouriteArtworksFragment.adapter
        }
    }

    override fun observeData() {
        viewModel.favourites.observe(viewLifecycleOwner) { sketches ->
            adapter.submitList(sketches)
        }
    }

    private fun clickItem(sketch: Sketch, shouldShowBottomSheet: Boolean) {
        // The flag defaults to true, so the first tap is logged with the _ftu event and the flag
        // is then cleared; every later tap logs click_choose_sketch.
        if (appPreferences.sharedPreferences.getBoolean("pref_click_sketch_ftu", true)) {
            logEvent(
                "click_choose_sketch_ftu",
                hashMapOf(
                    "Category" to sketch.categoryName,
                    "sketch" to sketch.sketchName
                )
            )
            appPreferences.sharedPreferences.edit().putBoolean("pref_click_sketch_ftu", false).apply()
        } else {
            logEvent(
                "click_choose_sketch",
                hashMapOf(
                    "Category" to sketch.categoryName,
                    "sketch" to sketch.sketchName
                )
            )
        }

        if (sketch.isLock) {
            logEvent(
                "click_open_reward_sketch",
                hashMapOf("sketch" to sketch.sketchName)
            )
            val action = RewardClickAction(this, sketch, shouldShowBottomSheet)
            // The fallback does nothing. It runs before each showRewarded call and is also handed
            // to RewardCallback.
            val fallback = Runnable { }

            val hostActivity = activity
            // Without a host activity, a tap on a locked sketch does nothing.
            if (hostActivity != null) {
                // The shared AdManager is created with this activity on first use and reused
                // afterwards.
                if (AdManager.instance == null) {
                    AdManager.instance = AdManager(hostActivity)
                }
                val adManager = AdManager.instance!!
                val callback = RewardCallback(action, fallback)

                val rewardedManager = adManager.getRewardedManager()
                val placements = rewardedManager.configSource.getConfig()?.placements
                val config = placements?.get("reward_mark") as PlacementConfig?
                val id = config?.adUnitId ?: ""
                if (rewardedManager.loadedAds.containsKey(id)) {
                    // The reward ad is already loaded, so show it right away
                    fallback.run()
                    adManager.showRewarded(hostActivity, "reward_mark", callback)
                } else {
                    // When the ad isn't loaded yet, the same steps are wrapped in a task that the
                    // rewarded manager receives with the load request.
                    val showAdsTask = Runnable {
                        fallback.run()
                        adManager.showRewarded(hostActivity, "reward_mark", callback)
                    }
                    adManager.getRewardedManager().load(hostActivity, "reward_mark", showAdsTask)
                }
            }
        } else {
            // Unlocked sketches go straight to the coloring screen with the sketch passed as a
            // navigation argument.
            navigateTo(
                R.id.coloringFillFragment,
                ColoringFillFragmentArgs(
                    sketch = sketch,
                ).toBundle()
            )
        }
    }

    private fun clickFavourite(sketch: Sketch, view: ImageView) {
        logEvent("artwork_dislike_sketch")
        val listener = ArtworkDeleteAction(view, this, sketch)
        val dialog = DeleteDialog(listener)
        // isDelete is set to false for this dialog, which is given an ArtworkDeleteAction as its
        // listener.
        dialog.arguments = Bundle().apply {
            putBoolean("isDelete", false)
        }
        ViewUtils.showDialog(this, dialog, "ConfirmDeleteDialog")
    }
}
