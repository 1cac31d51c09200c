/*
 * Rebuilds the onboarding fragment's single navigation argument from a Bundle. It throws if the
 * key is missing, if the value is null, or if the config type could not have been stored in a
 * Bundle.
 */
package app.onboarding

import android.os.Bundle
import android.os.Parcelable

import com.norridor.data.model.OnboardingConfig

import java.io.Serializable

import androidx.navigation.NavArgs

data class CommonOnBoardingModuleFragmentArgs(
    val onboardingConfig: OnboardingConfig
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommonOnBoardingModuleFragmentArgs {
            // The class loader is set first so that bundle.get can unmarshal an OnboardingConfig
            // parcel using this app's classes.
            bundle.classLoader = CommonOnBoardingModuleFragmentArgs::class.java.classLoader
            val __onboardingConfig : OnboardingConfig?
            if (bundle.containsKey("onboardingConfig")) {
                // This check runs at run time because bundle.get can hand back an OnboardingConfig
                // only if the type is Parcelable or Serializable.
                if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java) ||
                    Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                    // A present key holding null still throws, since the property is non-null and
                    // has no default.
                    __onboardingConfig = bundle.get("onboardingConfig") as OnboardingConfig?
                    if (__onboardingConfig == null) {
                        throw IllegalArgumentException("Argument \"onboardingConfig\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException("${OnboardingConfig::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"onboardingConfig\" is missing and does not have an android:defaultValue")
            }
            return CommonOnBoardingModuleFragmentArgs(__onboardingConfig)
        }
    }
}
