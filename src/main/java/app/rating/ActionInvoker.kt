package app.rating

import ads2.DispatchTask
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AdManager
import app.onboarding.NativeAdFragment
import com.privivik.coloring.game.R
import com.ironsource.sdk.controller.v_2
import com.ironsource.zf_2
import com.norridor.data.model.LanguageSelector
import com.norridor.ui.fragment.language.CommonLanguageFragment
import config.ConfigContainer
import databinding.LanguageFragmentBinding
import databinding.NativeOnboardingBinding
import nativeads.BannerManager
import utils.ViewUtils

/**
 * One-argument callback shared by several screens; [kind] selects which handler runs on [target].
 */
class ActionInvoker(
  val target: Any,
  val kind: Int
) : (Any?) -> Any? {
  /**
   * Dispatches on kind. Each branch casts target and p1 to the types it needs, so a mismatched
   * pair throws ClassCastException.
   */
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val fragment = target as RateAppBottomSheetFragment
        // p1 is the star count from the rating bar. Only 5 gets the rate label; any lower value
        // gets the feedback label.
        val rating = p1 as Int
        (fragment.binding!!.buttonRateApp as TextView).setEnabled(true)
        if (rating == 5) {
          (fragment.binding!!.buttonRateApp as TextView).setText(
              fragment.getString(R.string.common_action_rate_app_short)
          )
        } else {
          (fragment.binding!!.buttonRateApp as TextView).setText(
              fragment.getString(R.string.common_send_feedback)
          )
        }
      }
      1 -> {
        val container = target as ConfigContainer
        val action: Runnable? = container.pendingAction
        // The pending action runs at most once. It is cleared afterwards even when it was already
        // null.
        if (action != null) {
          action.run()
        }
        container.pendingAction = null
      }
      2 -> {
        return v_2.b(target as v_2, p1 as zf_2)
      }
      3 -> {
        val fragment = target as CommonLanguageFragment
        val selector = p1 as LanguageSelector
        // This is -1 when the tapped selector is not in the current list, and then no language is
        // marked.
        val selectedIndex = fragment.languageAdapter.differ.currentList.indexOf(selector)
        val languages = fragment.onboardingConfig.languages.toTypedArray()
        // Fresh selectors are built so the adapter's diff sees the selection change. Positions
        // follow the config order.
        val selectors = ArrayList<LanguageSelector>(languages.size)
        var index = 0
        for (language in languages) {
          selectors.add(LanguageSelector(language, index == selectedIndex))
          index++
        }
        fragment.languageAdapter.submitList(selectors)
        // The native ad is shown only on the first selection.
        if (fragment.isFirstSelection) {
          fragment.isFirstSelection = false
          val activity = fragment.requireActivity()
          if (BannerManager.isAdEnabled(activity, "native_language")) {
            val nativeAd = (fragment.binding!! as LanguageFragmentBinding).nativeAd
            BannerManager.showNativeAd(fragment, nativeAd, null)
          }
        }
      }
      else -> {
        // Every kind other than 0 to 3 ends up here.
        val fragment = target as NativeAdFragment
        val key = p1 as String
        // Only the "advertisement" key acts. Any other key returns without changes.
        if (key == "advertisement") {
          ViewUtils.hideView(
              (fragment.binding!! as NativeOnboardingBinding).loadingLayout.root as ConstraintLayout
          )
          val activity = fragment.requireActivity()
          // The shared AdManager is created lazily on first use.
          if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity)
          }
          val adManager: AdManager = AdManager.instance!!
          val arguments = fragment.getArguments()
          if (arguments != null) {
            val templateType = arguments.getInt("BUNDLE_NATIVE_RES ")
            (fragment.binding!! as NativeOnboardingBinding).nativeAdView.setAdmobTemplateType(templateType)
          }
          // A ready ad is shown at once. Otherwise the loading layout stays visible while a load
          // is started.
          if (adManager.isAdLoaded("native_onboard_full")) {
            val handler = fragment.handler
            val adView = (fragment.binding!! as NativeOnboardingBinding).nativeAdView
            adManager.showNativeAd(fragment, handler, "native_onboard_full", adView)
            (fragment.binding!! as NativeOnboardingBinding).nativeAdView.setVisibility(View.VISIBLE)
            ViewUtils.hideView(
                (fragment.binding!! as NativeOnboardingBinding).loadingLayout.root as ConstraintLayout
            )
          } else {
            ((fragment.binding!! as NativeOnboardingBinding).loadingLayout.root as ConstraintLayout)
                .setVisibility(View.VISIBLE)
            val loadActivity = fragment.requireActivity()
            adManager.nativeLoader.load(
                loadActivity,
                "native_onboard_full",
                DispatchTask(6, fragment, adManager)
            )
          }
        }
      }
    }
    // Every kind except 2 returns Unit.
    return Unit
  }
}
