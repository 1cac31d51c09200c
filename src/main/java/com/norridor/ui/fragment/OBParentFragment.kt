/*
 * Routes the onboarding flow once its view is set up. It reads the common remote config and picks
 * a start destination. It then either forwards its own navigation arguments to the language or
 * onboarding screen, or asks the attached host to open the home screen.
 */
package com.norridor.ui.fragment

import android.content.Context
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.privivik.coloring.game.R
import com.norridor.utils.AdUtils
import databinding.FragmentObParentBinding
import hosting.OnboardingHost
import parent.OBParentFragmentArgs
import parent.StartDestination

class OBParentFragment : BaseFragment<FragmentObParentBinding>() {
    var host: OnboardingHost? = null
    private val args: OBParentFragmentArgs by navArgs()

    override fun createBinding(): ViewBinding = FragmentObParentBinding.inflate(layoutInflater)

    override fun setupView() {
        // getStartDestination is evaluated separately for each check, so the config is read up to
        // twice. Language wins over onboarding when both are on.
        if (getStartDestination() == StartDestination.LANGUAGE) {
            findNavController().navigate(
                R.id.languageFragment,
                args.toBundle(),
            )
        } else if (getStartDestination() == StartDestination.ONBOARDING) {
            findNavController().navigate(
                R.id.onboardingFragment,
                args.toBundle(),
            )
        }else {
                // Home is opened through the host's controller with no arguments; if the activity
                // is not an OnboardingHost, host stays null and nothing navigates.
                host?.navController?.navigate(
                    R.id.homeV2Fragment,
                    null
                )
        }
    }

    override fun isOnboardingEnabled(): Boolean = args.onboardingConfig.enabled

    fun getStartDestination(): StartDestination {
        val remoteConfig = AdUtils.getCommonEnableConfig()

        // The flags are nullable, so == true treats null like false; e.g. language = null with
        // onboarding = true yields ONBOARDING.
        when {
            remoteConfig.language == true -> {
                return StartDestination.LANGUAGE
            }

            remoteConfig.onboarding == true -> {
                return StartDestination.ONBOARDING
            }

            else -> {
                return StartDestination.NO_CONFIG
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (context) {
            is OnboardingHost -> host = context
        }
    }
}
