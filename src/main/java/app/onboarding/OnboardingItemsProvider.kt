/*
 * Lazy-value supplier for the onboarding fragment, where kind 0 returns the navigation-argument
 * config and any other kind builds the page list. That list gets an extra "advertisement" item
 * when native_onboard_full is enabled in the ads config and either it or native_backup is loaded
 * in the shared AdManager. Otherwise the configured items come back as they are, or an empty list
 * when no activity is attached.
 */
package app.onboarding

import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment

import app.ads.AdManager

import java.util.ArrayList

import pn.AdsProvider

import ads.config.PlacementConfig

class OnboardingItemsProvider(
    val fragment: CommonOnBoardingModuleFragment,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                fragment.args.value.onboardingConfig
            }
            else -> {
                val activity = fragment.getActivity()
                (if (activity != null) {
                    // If getConfig returns null, nativeFull is false and the configured items are
                    // returned.
                    val config = AdsProvider.get(activity).getConfig()
                    val placements = config?.placements
                    val nativeFull =
                        (config != null) && placements != null &&
                            (placements["native_onboard_full"] as PlacementConfig?)?.enabled == true
                    // The shared AdManager is created from this activity if it is still unset;
                    // this is repeated before each placement check.
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(activity)
                    }
                    val adManager = AdManager.instance!!
                    val isFullLoaded = adManager.isPlacementLoaded("native_onboard_full")
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(activity)
                    }
                    val adManager2 = AdManager.instance!!
                    val isBackUpLoaded = adManager2.isPlacementLoaded("native_backup")
                    // Both conditions must hold: an enabled placement with neither ad loaded
                    // leaves the list as configured.
                    if (nativeFull && (isFullLoaded || isBackUpLoaded)) {
                        val list = ArrayList<OnboardingItem>()
                        // The items are copied into a new ArrayList so the insert does not change
                        // the config's own item list.
                        val size = fragment.args.value.onboardingConfig.items.size
                        list.addAll(fragment.args.value.onboardingConfig.items)
                        // Inserted before the last item; with 0 or 1 items the index falls back to
                        // 1, capped at the list size. For example,
                        // 4 items puts the ad at index 3.
                        val indexToInsert = ((size - 1).takeIf { it > 0 } ?: 1).coerceAtMost(size)
                        // The ad item's play time comes from configLazy, not from the args config
                        // whose items were copied.
                        val videoPlayTimeSeconds = (fragment.configLazy.value as OnboardingConfig).videoPlayTimeSeconds
                        list.add(
                            indexToInsert,
                            OnboardingItem("advertisement", videoPlayTimeSeconds = videoPlayTimeSeconds)
                        )
                        list
                    } else {
                        fragment.args.value.onboardingConfig.items
                    }
                } else {
                    // Without an attached activity no ads config can be read, so no pages are
                    // returned.
                    emptyList<OnboardingItem>()
                }) ?: emptyList<OnboardingItem>()
            }
        }
    }
}
