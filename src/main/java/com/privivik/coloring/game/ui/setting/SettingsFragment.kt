/*
 * Runs the settings screen. setListeners points every row and the back button at this fragment's
 * single onClick, which dispatches on the view id to feedback mail, language selection, the store
 * listing, sharing, the privacy page, the rating sheet or the consent form. setupViews logs the
 * show event and hides the consent row unless the shared AdManager reports that consent applies.
 * The consent branch asks UserMessagingPlatform for a fresh consent status and passes the result
 * to ConsentSuccessListener or ConsentFailureListener. Both setupViews and the consent branch
 * create AdManager.instance if it is still null, so neither depends on the other running first.
 */
package com.privivik.coloring.game.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import app.ads.AdManager
import ads.ConsentCallback
import app.ads.ConsentFailureListener
import ads.ConsentHelper
import app.ads.ConsentSuccessListener
import base.BaseFragment
import com.privivik.coloring.game.R
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import databinding.SettingsBinding
import app.util.ApplicationHelper
import app.rating.RateAppBottomSheetFragment
import utils.logEvent
import java.util.concurrent.atomic.AtomicBoolean

class SettingsFragment : BaseFragment<SettingsBinding>(), View.OnClickListener {

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // attachToParent is false because the fragment machinery attaches the returned root to the
        // container itself.
        return SettingsBinding.inflate(layoutInflater, container, false)
    }

    override fun setListeners() {
        // Each row shares this fragment as its listener, so a new row needs both an entry here and
        // a case for its id in onClick.
        binding.linearFeedback.setOnClickListener(this)
        binding.linearShareApp.setOnClickListener(this)
        binding.linearRateApp.setOnClickListener(this)
        binding.linearPrivacy.setOnClickListener(this)
        binding.linearCmp.setOnClickListener(this)
        binding.linearLanguage.setOnClickListener(this)
        binding.linearUpdate.setOnClickListener(this)
        binding.buttonBack.setOnClickListener(this)
    }

    override fun setupViews() {
        logEvent("settings_show")
        val textViewTitle = binding.textViewTitle
        setupTopView(textViewTitle)

        //cmp
        val linearCmp = binding.linearCmp
        // requireActivity throws if the fragment is not attached; the activity is needed to build
        // AdManager and to check consent.
        val activity = requireActivity()
        // AdManager.instance is a shared, lazily created singleton: whichever caller finds it null
        // first builds it with its own activity.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity)
        }
        val adManager = AdManager.instance!!
        val isConsentApplicable = adManager.isConsentApplicable(activity)
        // The consent-management row is shown only when the ad manager reports that consent
        // applies; otherwise it stays GONE and cannot be tapped.
        linearCmp.visibility = if (isConsentApplicable) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View?) {
        // A null view or an id not listed below falls through the when with no action.
        when (view?.id) {
            R.id.buttonBack -> {
                logEvent("settings_click_back")
                navigateBack()
            }
            R.id.linearFeedback -> {
                logEvent("settings_click_feedback")
                // context?.let skips the action entirely when the fragment has no context.
                context?.let { c ->
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.data = Uri.parse("mailto:" + "support@mail.example")
                        c.startActivity(intent)
                    } else {
                        ApplicationHelper.sendFeedbackEmail(c, "support@mail.example")
                    }
                }
            }
            R.id.linearLanguage -> {
                logEvent("settings_click_language")
                val bundle = Bundle().apply {
                    putBoolean("enableIconBack", true)
                }
                navigateTo(R.id.languageFragment, bundle)
            }
            R.id.linearUpdate -> {
                val packageName = context?.packageName
                val c = requireContext()
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // The market scheme asks a store app to open this package's listing; if
                        // nothing can handle it, startActivity throws ActivityNotFoundException,
                        // which is caught and printed.
                        data = Uri.parse("market://details?id=$packageName")
                    }
                    c.startActivity(intent)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            R.id.linearShareApp -> {
                logEvent("settings_click_share")
                context?.let { c ->
                    val appName = getString(R.string.app_name)
                    try {
                        val packageName = c.packageName
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_SUBJECT, appName)
                        // trimIndent drops the blank first and last lines, but the link line has
                        // zero indentation, so the common indent is 0 and the 15 spaces before the
                        // invitation text stay; the text ends with the store link carrying this
                        // package name.
                        val shareMessage = ("\n               I would like invite you to download this app\n\nhttps://play.google.com/store/apps/details?id="
                                + packageName + "\n               ").trimIndent()

                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                        // createChooser forces the app picker, titled "Choose one", even when the
                        // user has set a default share target.
                        c.startActivity(Intent.createChooser(intent, "Choose one"))
                    } catch (e: Exception) {
                    }
                }
            }
            R.id.linearPrivacy -> {
                logEvent("settings_click_policy")
                context?.let {
                    val privacyPolicy = "https://www.company.example/privacy-policy.php"
                    try {
                        it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicy)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            R.id.linearRateApp -> {
                logEvent("settings_click_rate")
                val appName = getString(R.string.app_name)
                // The sheet is shown only while the fragment is attached, because
                // childFragmentManager can only show it then; the sheet gets the support address
                // and app name as arguments.
                if (isAdded && !isDetached) {
                    val bottomSheetFragment = RateAppBottomSheetFragment().apply {
                        arguments = bundleOf(
                            "email" to "support@mail.example",
                            "appName" to appName
                        )
                    }
                    bottomSheetFragment.show(childFragmentManager, "RateAppBottomSheetFragment")
                }
            }
            R.id.linearCmp -> {
                logEvent("settings_click_cmp")
                activity?.let { activity ->

                    val callback = object : ConsentCallback {
                        override fun onComplete() {
                        }
                    }
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(activity)
                    }
                    val adManager = AdManager.instance!!
                    val consentHelper = adManager.consentHelper
                    // firstAttempt and callbackPending are fresh for every tap and shared by
                    // reference between the success and failure listeners, so both see the same
                    // flags for this one request.
                    val firstAttempt = AtomicBoolean(true)
                    val callbackPending = AtomicBoolean(true)
                    // canRequestAds is taken before the update, so the success listener gets the
                    // state as it was before this request.
                    val canRequestAds = ConsentHelper.canRequestAds(activity)
                    val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
                    // Remember whether the privacy options entry point was required before the update
                    val privacyOptionsRequired = consentInformation.privacyOptionsRequirementStatus ==
                            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                    // The update is asynchronous: UMP later calls exactly one of the two
                    // listeners. No debug settings are used, and the user is not tagged as under
                    // the age of consent.
                    consentInformation.requestConsentInfoUpdate(
                        activity,
                        ConsentRequestParameters.Builder()
                            .setConsentDebugSettings(null)
                            .setTagForUnderAgeOfConsent(false)
                            .build(),
                        ConsentSuccessListener(
                            privacyOptionsRequired, consentHelper, activity, callback,
                            callbackPending, firstAttempt, canRequestAds
                        ),
                        ConsentFailureListener(callbackPending, callback, 0)
                    )
                }
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
