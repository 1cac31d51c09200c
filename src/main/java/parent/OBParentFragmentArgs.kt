/*
 * Navigation arguments of the onboarding parent screen: toBundle puts the required onboarding
 * config in a Bundle under onboardingConfig, and fromBundle reads it back.
 */
package parent

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norridor.data.model.OnboardingConfig
import java.io.Serializable

data class OBParentFragmentArgs(
    val onboardingConfig: OnboardingConfig
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable wins over Serializable when the config class is both; if it is neither,
        // nothing is written and the call throws.
        if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
            result.putParcelable("onboardingConfig", onboardingConfig as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
            result.putSerializable("onboardingConfig", onboardingConfig as Serializable)
        } else {
            throw UnsupportedOperationException("${OnboardingConfig::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OBParentFragmentArgs {
            // Without the class's own loader, the parcelled config could not be rebuilt from the
            // Bundle.
            bundle.classLoader = OBParentFragmentArgs::class.java.classLoader
            // A missing key and a stored null are told apart: the first throws here, the second
            // after the read below.
            if (!bundle.containsKey("onboardingConfig")) {
                throw IllegalArgumentException("Required argument \"onboardingConfig\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java) &&
                !Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                throw UnsupportedOperationException("${OnboardingConfig::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            val onboardingConfig = bundle.get("onboardingConfig") as OnboardingConfig?
                ?: throw IllegalArgumentException("Argument \"onboardingConfig\" is marked as non-null but was passed a null value.")
            return OBParentFragmentArgs(onboardingConfig)
        }
    }
}
