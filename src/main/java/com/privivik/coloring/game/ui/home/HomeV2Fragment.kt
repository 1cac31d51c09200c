/*
 * Runs the home screen. It routes three click targets through one `onClick`: coloring and artwork
 * go through a full-screen ad, and settings is reached by navigation. During setup it reads two
 * remote config strings. A parsable `force_update` JSON shows a dialog that cannot be dismissed;
 * otherwise a `version_info` JSON is compared against the installed versionCode, and a per-version
 * flag in the "update_info" preferences limits how often the optional dialog appears. It also
 * makes sure the `AdManager` singleton exists, registers the activity with it in `setupViews` and
 * unregisters in `onDestroy`, and loads the home screen's banner and native ads.
 */
package com.privivik.coloring.game.ui.home

import app.ads.AdManager
import app.ads.AppModuleFactory
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import appupdate.PackageUpdateInfo
import appupdate.VersionUpdateInfo
import g9.BaseFragment
import com.privivik.coloring.game.R
import databinding.FragmentHomeV2Binding
import dialog.DialogButtonListener
import home.actions.HomeActionRunnable
import org.json.JSONObject
import o6.ConfigContainer
import v5.FlagConfig
import updatedialog.LaterButtonListener
import updatedialog.UpdateButtonListener
import utils.ViewUtils
import utils.logEvent

/**
 * Implements `View.OnClickListener` so that one `onClick` serves all three clickable views.
 */
class HomeV2Fragment : BaseFragment<FragmentHomeV2Binding>(), View.OnClickListener {
    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): FragmentHomeV2Binding {
        val binding =
            FragmentHomeV2Binding.bind(layoutInflater.inflate(R.layout.fragment_home_v2, group, false))
        return binding
    }

    override fun setupListeners() {
        // The back press is handed to `HomeActionRunnable` with selector 2.
        ViewUtils.onBackPressedDispatcherCallback(this, HomeActionRunnable(this, 2)::run)
        binding.apply {
            llFill.setOnClickListener(this@HomeV2Fragment)
            llArtWorks.setOnClickListener(this@HomeV2Fragment)
            ivSetting.setOnClickListener(this@HomeV2Fragment)

        }
    }

    override fun setupViews() {
        logEvent("home_show")

        // Defaults to true and is written false right after logging, so "home_show_0" is logged
        // only on the first home visit until app data is cleared.
        val firstOpen = settingsHelper.preferences.getBoolean(
            "pref_home_ftu", true
        )
        if (firstOpen) {
            logEvent("home_show_0")
            settingsHelper.preferences.edit().putBoolean("pref_home_ftu", false).apply()
        }
        // With no activity attached, the update checks and ad registration are skipped entirely.
        activity?.let { activity ->
            val dataUpdate = (lazy(AppModuleFactory(5)).value as ConfigContainer)
                .remoteConfig.getString("version_info")
            val dataForceUpdate = (lazy(AppModuleFactory(5)).value as ConfigContainer)
                .remoteConfig.getString("force_update")

            // When both strings are empty, no JSON is parsed and no dialog is shown.
            if (dataForceUpdate.isNotEmpty() || dataUpdate.isNotEmpty()) {
                var updateByPackage: PackageUpdateInfo? = null
                if (dataForceUpdate.isNotEmpty()) {
                    try {
                        // Malformed JSON throws and leaves `updateByPackage` null, so the version
                        // check runs instead. Valid JSON with missing keys still builds the info,
                        // because `optString` gives "" for them.
                        val json = JSONObject(dataForceUpdate)
                        updateByPackage = PackageUpdateInfo(
                            title = json.optString("title"),
                            des = json.optString("des"),
                            mainPackageName = json.optString("package_name"),
                            cta = json.optString("cta_action")
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A forced package update takes precedence over the version check
                if (updateByPackage != null) {
                    showForceUpdateAppDialog(activity, updateByPackage)
                } else {
                    var updateByVersion: VersionUpdateInfo? = null
                    if (dataUpdate.isNotEmpty()) {
                        try {
                            val json = JSONObject(dataUpdate)
                            // Missing keys fall back to version 0 and a non-forced update.
                            updateByVersion = VersionUpdateInfo(
                                json.optInt("last_version", 0),
                                json.optString("new_feature"),
                                json.optBoolean("force_update", false)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    if (updateByVersion != null) {
                        var versionCode = 0
                        // If the package lookup fails, `versionCode` stays 0, so any positive
                        // `last_version` counts as newer.
                        try {
                            val pInfo =
                                activity.packageManager.getPackageInfo(activity.packageName, 0)
                            versionCode = pInfo.versionCode
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }
                        val newVersion = updateByVersion.lastVersion
                        var show = false
                        // For example, with installed 12 and last_version 15, 12 < 15 holds, so
                        // the key "show_update_app_15" is checked, which defaults to true.
                        if (versionCode < (newVersion ?: 0)) {
                            val showUpdate =
                                activity.getSharedPreferences("update_info", Context.MODE_PRIVATE)
                                    .getBoolean("show_update_app_" + newVersion, true)
                            if (showUpdate) {
                                show = true
                            }
                        }
                        if (show) {
                            showUpdateDialog(
                                updateByVersion.newFeature,
                                newVersion,
                                activity,
                                updateByVersion.forceUpdate
                            )
                        }
                    }
                }
            }

            // Creates the shared `AdManager` lazily before registering the activity with it.
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            val adManager = AdManager.instance!!
            adManager.register(activity)
        }

        // Only an explicit true changes the state; a false or null flag leaves `noInternet` as it
        // was.
        val noInternet = FlagConfig(23).getBoolean("check_no_internet")
        if (noInternet == true) {
            mainViewModelLazy.value.noInternet.value = true
        }


        activity?.let { context ->
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(context)
            }
            val adManager = AdManager.instance!!
            adManager.register(context)
        }

        // Shows the "native_home_2" native ad inside the recommendation view.
        binding.nativeRecommend.apply {
            ViewUtils.showNativeAd(this@HomeV2Fragment, this, "native_home_2")

        }
        ViewUtils.loadAd(
            this,
            "banner_home",
            "native_home_1",
            binding.banner,
            binding.nativeAdView,
        )
    }


    /**
     * A null view or any other id falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llFill -> {
                logEvent("home_click_coloring")
                // The next action is handed to `showFullAd` as a `HomeActionRunnable` and is not
                // run directly here.
                ViewUtils.showFullAd(
                    this, "full_home", HomeActionRunnable(this, 0)
                )
            }

            R.id.llArtWorks -> {
                logEvent("home_click_artwork")
                ViewUtils.showFullAd(
                    this, "full_home", HomeActionRunnable(this, 1)
                )
            }

            R.id.ivSetting -> {
                // Settings is opened with no arguments and without the full-screen ad.
                navigateTo(
                    R.id.settingsFragment, null
                )
            }
        }
    }

    /**
     * The dialog is not cancelable and has only the positive button, so a back press or an outside
     * tap cannot close it.
     */
    private fun showForceUpdateAppDialog(
        activity: Activity,
        updateInfo: PackageUpdateInfo
    ) {

        val dialogBuilder = AlertDialog.Builder(activity)
            .setTitle(updateInfo.title)
            .setMessage(updateInfo.des)
            .setCancelable(false)
            .setPositiveButton(
                updateInfo.cta,
                DialogButtonListener(2, activity, updateInfo)
            )
        dialogBuilder.show()
    }

    /**
     * For an optional update, the preference is written before the dialog is shown, so that
     * version is not offered again even if the dialog is never answered. A forced update writes
     * nothing, cannot be cancelled and has no "Later" button, so it comes back each time the
     * checks run. A null message is replaced by the default text.
     */
    private fun showUpdateDialog(
        message: String?,
        versionCode: Int?,
        activity: Activity,
        isForceUpdate: Boolean
    ) {
        // An optional update is offered only once per version
        if (!isForceUpdate) {
            activity.getSharedPreferences("update_info", Context.MODE_PRIVATE).edit()
                .putBoolean("show_update_app_" + versionCode, false).apply()
        }
        val dialogBuilder = AlertDialog.Builder(activity)
            .setTitle("New version available")
            .setMessage(
                message
                    ?: "New feature available, Open play store and update now."
            )
            .setCancelable(!isForceUpdate)
            .setPositiveButton(
                "Update",
                UpdateButtonListener(activity, 0)
            )
        if (!isForceUpdate) dialogBuilder.setNegativeButton(
            "Later",
            LaterButtonListener()
        )
        dialogBuilder.show()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Makes sure an `AdManager` instance exists before unregistering this activity from it.
        activity?.let { context ->
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(context)
            }
            val adManager = AdManager.instance!!
            adManager.unregister(context)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
