package app.onboarding

import android.view.View

import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.R
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment

import utils.logEvent

import databinding.OnboardingBinding

class OnboardingClickListener(
    val fragment: CommonOnBoardingModuleFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val binding = fragment.binding as OnboardingBinding
                // On the last page the button navigates home; on any other page it advances one
                // page.
                if (binding.viewPager.currentItem == fragment.getOnboardingItems().size - 1) {
                    val hostActivity = fragment.hostActivity
                    if (hostActivity != null) {
                        val navController = (hostActivity as MainActivity).navController
                        if (navController != null) {
                            navController.navigate(R.id.homeV2Fragment, null, null)
                        }
                    }
                    fragment.logEvent("onboard_click_get_started_md")
                } else {
                    val binding2 = fragment.binding as OnboardingBinding
                    val viewPager = binding2.viewPager
                    viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                    val binding3 = fragment.binding as OnboardingBinding
                    // The page index is read after setCurrentItem, so the event names the page
                    // being moved to; moving from page 0 logs _1.
                    fragment.logEvent("onboard_click_next_md_" + binding3.viewPager.currentItem)
                }
            }
            else -> {
                // Other kinds always advance, even from the last page.
                val binding4 = fragment.binding as OnboardingBinding
                val viewPager2 = binding4.viewPager
                viewPager2.setCurrentItem(viewPager2.currentItem + 1, true)
                val binding5 = fragment.binding as OnboardingBinding
                fragment.logEvent("onboard_click_next_md_" + binding5.viewPager.currentItem)
            }
        }
    }
}
