/*
 * Shows the launch screen, logs that it appeared, and starts the remote config fetch that ad
 * loading depends on. The fetch starts at once or waits for a shared loading flow to emit true.
 * Before the binding is built, the inflated layout is checked for seven required children. In
 * loadAdsAndConfig, an AdConfigLoader becomes the config container's onConfigLoaded hook and
 * receives the ad-loading lambda instead of calling it here. The Firebase fetch outcome is
 * reported to that container. onResume sets the shared AdManager singleton's isInitialized flag,
 * and onStop clears it; whichever method runs first creates the singleton.
 */
package com.privivik.coloring.game.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.privivik.coloring.game.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.ads.AdManager
import g9.BaseFragment
import ads.config.AdConfigLoader
import o6.ConfigCompleteListener
import o6.ConfigContainer
import androidx.viewbinding.ViewBinding
import pn.AdsProvider
import analytics.AnalyticsDispatcher
import v5.FlagConfig
import app.sketch2.LanguageViewModel
import app.ads5.TaskRunner as AdFinishedAction
import y8.SplashBinding
import utils.ViewUtils

class SplashFragment : BaseFragment<SplashBinding>() {
    companion object {
        const val APP_OPEN_AD_INDEX = 0
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_splash, group, false)
        // id always holds the view being checked, so the exception below names the first missing
        // child; for example, if banner is found but ic_app_text is not, id stays
        // R.id.ic_app_text.
        var id = R.id.banner
        val banner = ViewUtils.findChildViewById(R.id.banner, view) as FrameLayout?
        if (banner != null) {
            id = R.id.ic_app_text
            if ((ViewUtils.findChildViewById(R.id.ic_app_text, view) as ImageView?) != null) {
                id = R.id.imageViewBackgroundEffect
                if ((ViewUtils.findChildViewById(R.id.imageViewBackgroundEffect, view) as ImageView?) != null) {
                    id = R.id.ivAppIcon
                    if ((ViewUtils.findChildViewById(R.id.ivAppIcon, view) as ImageView?) != null) {
                        id = R.id.progressBar
                        if ((ViewUtils.findChildViewById(R.id.progressBar, view) as LinearProgressIndicator?) != null) {
                            id = R.id.tvLoading
                            if ((ViewUtils.findChildViewById(R.id.tvLoading, view) as MaterialTextView?) != null) {
                                id = R.id.tvWarning
                                if ((ViewUtils.findChildViewById(R.id.tvWarning, view) as MaterialTextView?) != null) {
                                    // Only the root and the banner container go into the binding;
                                    // the other lookups just confirm that those views exist.
                                    return SplashBinding(view as FrameLayout, banner)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        ViewUtils.logEvent(this, "splash_show")
        // The flag reads true when absent, so "splash_show_0" is logged only on the first display
        // after the preference is missing; it is then written false.
        if (prefs.sharedPreferences.getBoolean("pref_splash_ftu", true)) {
            ViewUtils.logEvent(this, "splash_show_0")
            prefs.sharedPreferences.edit().putBoolean("pref_splash_ftu", false).apply()
        }

        // A null flag also takes this branch, because the test is "!= true": loading is marked
        // active, and loading then waits for loadingFlow to emit true, running again for each true
        // it emits.
        if (FlagConfig(23).getBoolean("check_no_internet") != true) {
            (sharedViewModel.value as LanguageViewModel).loadingState.value = true
            (sharedViewModel.value as LanguageViewModel).loadingFlow.observe(viewLifecycleOwner) {
                if (it) {
                    loadAdsAndConfig()
                }
            }
        } else {
            loadAdsAndConfig()
        }
    }

    fun loadAdsAndConfig() {
        // Without an attached activity nothing is loaded.
        activity?.let { activity ->
            val container = (binding as SplashBinding?)?.banner
            val onAdsFinished = AdFinishedAction(this, 3)
            // The singleton is created lazily here, in onResume and in onStop, so whichever runs
            // first creates it.
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            val adManager = AdManager.instance!!
            val startLoadAds = {
                adManager.startLoadAdWhenInitializeCompleted(activity, this, container, onAdsFinished)
            }
            val configManager = AdsProvider.getConfigManager(activity)
            val flagConfig = FlagConfig(23)
            val configLoader = AdConfigLoader(
                flagConfig,
                "config_unit_coloring_princess",
                "config_placement_coloring_princess",
                configManager,
                activity,
                startLoadAds,
                0
            )
            // The loader must be set on the container before fetchAndActivate starts, because the
            // listeners below notify that same container.
            val configContainer = flagConfig.container.value as ConfigContainer
            configContainer.onConfigLoaded = configLoader

            // Remote config is fetched at most once per hour.
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build()
            remoteConfig.setConfigSettingsAsync(settings)
            // On each outcome the container hears twice: once through the success or failure
            // listener, and once through ConfigCompleteListener on completion.
            remoteConfig.fetchAndActivate()
                .addOnSuccessListener { configContainer.onFetchSuccess() }
                .addOnFailureListener { configContainer.onFetchFailure(it) }
                .addOnCompleteListener(ConfigCompleteListener(configContainer))
        }
    }

    override fun onResume() {
        super.onResume()
        // Screen name and class are both reported as "SplashFragment" in the screen_view event.
        val params = mapOf("screen_name" to "SplashFragment", "screen_class" to "SplashFragment")
        val firebaseReporter = AnalyticsDispatcher(requireContext()).firebaseReporter
        firebaseReporter.reportEvent("screen_view", HashMap(params), false)

        activity?.let { activity ->
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            AdManager.instance!!.apply {
                // isInitialized is true between onResume and onStop; while isShowing is set,
                // resuming also shows the splash ad.
                isInitialized = true
                if (isShowing) {
                    showSplashAd(activity)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        activity?.let { activity ->
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            AdManager.instance!!.isInitialized = false
        }
    }
}
