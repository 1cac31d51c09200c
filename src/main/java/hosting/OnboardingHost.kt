/*
 * Lets onboarding screens reach the navigation controller of their hosting activity.
 */
package hosting

import androidx.navigation.NavController

/**
 * The activity that hosts the onboarding screens; they open home through its controller.
 */
interface OnboardingHost {
    val navController: NavController
}
