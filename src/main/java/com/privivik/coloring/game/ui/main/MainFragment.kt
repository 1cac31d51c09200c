/*
 * Hosts the home screen: a bottom navigation bar bound to a nested NavHostFragment, a home banner,
 * and an interstitial shown on entry when the configured ad type calls for one. All ad work goes
 * through the shared AdManager.instance singleton, which each block creates from the activity if
 * it is still null. The fragment also logs the home view events, finishes the activity on back
 * press, and observes the SharedViewModel flag to open the rate-app sheet. onDestroy hides the
 * interstitial again for the interstitial ad type.
 */
package com.privivik.coloring.game.ui.main

import app.ads.AdManager
import ads.config.AdType
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.rating.RateAppBottomSheetFragment
import base.BaseFragment
import com.privivik.coloring.game.R
import databinding.FragmentMainBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import utils.ViewUtils
import utils.logEvent
import viewmodel.SharedViewModel

class MainFragment : BaseFragment<FragmentMainBinding>() {
    private val sharedViewModel: SharedViewModel by activityViewModel()


    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentMainBinding =
        FragmentMainBinding.inflate(layoutInflater, container)

    override fun setupListeners() {
        ViewUtils.onBackPressedDispatcherCallback(this) { requireActivity().finish() }
    }

    override fun setupViews() {
        // A null tint list lets the menu icons keep their own colors instead of the default tint.
        binding!!.bottomNavigationView.itemIconTintList = null
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment
        val navView = binding!!.bottomNavigationView
        val navController = navHostFragment.navController
        navView.setupWithNavController(navController)

        val banner = binding!!.banner
        activity?.let { activity ->
            if (AdManager.instance == null) AdManager.instance = AdManager(activity)
            val manager = AdManager.instance!!
            manager.showBanner(activity, banner, "banner_home", null)
        }

        activity?.let { activity ->
            if (AdManager.instance == null) AdManager.instance = AdManager(activity)
            val manager = AdManager.instance!!
            when (AdManager.adType(activity)) {
                AdType.INTERSTITIAL -> {
                    // Flag the ad as showing only while the interstitial is requested
                    manager.isShowing = true
                    manager.showInterstitial(activity)
                    manager.isShowing = false
                }

                else -> {}
            }
        }
        logEvent("home_show", null)
        // The same first-view pattern as the completion screen: home_show_0 fires once, then the
        // preference is cleared.
        if (prefs().preferences.getBoolean("pref_home_ftu", true)) {
            logEvent("home_show_0", null)
            prefs().preferences.edit { putBoolean("pref_home_ftu", false) }
        }
    }

    override fun observeData() {
        sharedViewModel.flag.observe(viewLifecycleOwner) { flag ->
            onFlagChanged(flag)
        }
    }

    /** A finished work raises the flag while the app is not rated yet: the rate sheet asks for it. */
    private fun onFlagChanged(flag: Boolean) {
        // Only a true value opens the sheet; false does nothing.
        if (flag) {
            val appName = getString(R.string.app_name)
            RateAppBottomSheetFragment().apply {
                // The sheet receives a contact email and the app name through its arguments.
                arguments = bundleOf("email" to "support@mail.example", "appName" to appName)
            }.show(childFragmentManager, "RateAppBottomSheetFragment")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let { activity ->
            if (AdManager.instance == null) AdManager.instance = AdManager(activity)
            val manager = AdManager.instance!!
            when (AdManager.adType(activity)) {
                // Hiding runs only for the interstitial type, matching the case that showed one in
                // setupViews.
                AdType.INTERSTITIAL -> manager.hideInterstitial(activity)
                else -> {}
            }
        }
    }

}
