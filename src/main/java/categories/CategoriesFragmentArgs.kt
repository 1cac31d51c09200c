package categories

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of the category list: which feature (FeatureType.type) it lists for. */
data class CategoriesFragmentArgs(val featureType: Int = 0) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putInt("featureType", featureType) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoriesFragmentArgs = CategoriesFragmentArgs(bundle.getInt("featureType", 0))
    }
}
