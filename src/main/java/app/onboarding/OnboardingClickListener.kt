/*
 * One click-listener class serves two onboarding buttons, chosen by kind. Kind 0 advances the
 * pager or, on the last page, navigates to the home screen; any other kind always advances. Every
 * path logs an analytics event.
 */
package app.onboarding

import android.view.View

import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment

import utils.logEvent


class OnboardingClickListener(
    val fragment: CommonOnBoardingModuleFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The last page is at index size - 1: with 4 items, a click on page 3 navigates
                // home, while a click on pages 0 to 2 scrolls smoothly to the next page.
                if (fragment.binding.viewPager.currentItem == fragment.getOnboardingItems().size - 1) {
                    val hostActivity = fragment.hostActivity
                    if (hostActivity != null) {
                        val navController = (hostActivity as MainActivity).navController
                        if (navController != null) {
                            navController.navigate(R.id.homeV2Fragment, null, null)
                        }
                    }
                    // Logged even when there is no host activity or nav controller and so no
                    // navigation took place.
                    fragment.logEvent("onboard_click_get_started_md")
                } else {
                    val viewPager = fragment.binding.viewPager
                    viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                    // The logged index is read after setCurrentItem has been called on the pager.
                    fragment.logEvent("onboard_click_next_md_" + fragment.binding.viewPager.currentItem)
                }
            }
            else -> {
                val viewPager2 = fragment.binding.viewPager
                viewPager2.setCurrentItem(viewPager2.currentItem + 1, true)
                fragment.logEvent("onboard_click_next_md_" + fragment.binding.viewPager.currentItem)
            }
        }
    }
}
