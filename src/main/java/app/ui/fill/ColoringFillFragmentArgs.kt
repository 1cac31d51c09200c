/*
 * Navigation arguments for the fill screen: one required Sketch and four boolean flags. toBundle
 * writes each value under a key equal to its property name, and fromBundle reads the same keys
 * back, so the key strings in both methods must stay identical. Sketch is stored as Parcelable
 * when its class implements it and as Serializable otherwise. Reading fails loudly if the sketch
 * is absent or null, while a missing flag becomes false.
 */
package app.ui.fill

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.privivik.coloring.game.data.model.Sketch
import java.io.Serializable

/**
 * The defaults of false match what fromBundle uses for an absent key, so omitting a flag means the
 * same whether the object is built directly or from a bundle.
 */
data class ColoringFillFragmentArgs(
    val sketch: Sketch,
    val isFromArtwork: Boolean = false,
    val isReset: Boolean = false,
    val isFromRecommend: Boolean = false,
    val isFromListCategory: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the class, not the instance, so every call takes the same branch; if
        // Sketch implements both interfaces, Parcelable wins.
        if (Parcelable::class.java.isAssignableFrom(Sketch::class.java)) {
            result.putParcelable("sketch", this.sketch as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(Sketch::class.java)) {
                // Throws before anything is written to the bundle.
                throw UnsupportedOperationException(Sketch::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("sketch", this.sketch as Serializable)
        }
        result.putBoolean("isFromArtwork", this.isFromArtwork)
        result.putBoolean("isReset", this.isReset)
        result.putBoolean("isFromRecommend", this.isFromRecommend)
        result.putBoolean("isFromListCategory", this.isFromListCategory)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ColoringFillFragmentArgs {
            // The class loader must be set before the first read so that the parcelled Sketch can
            // be rebuilt with the app's classes.
            bundle.setClassLoader(ColoringFillFragmentArgs::class.java.classLoader)
            // This check only covers a missing key; a key that is present but holds null passes
            // here and is rejected by the null check that follows.
            if (!bundle.containsKey("sketch")) {
                throw IllegalArgumentException("Required argument \"sketch\" is missing and does not have an android:defaultValue")
            }
            val bundle_sketchLocal: Sketch? = if (Parcelable::class.java.isAssignableFrom(
                    Sketch::class.java
                ) || Serializable::class.java.isAssignableFrom(Sketch::class.java)
            ) {
                // A value of another type under "sketch" throws ClassCastException, while a null
                // value falls through to the explicit null check.
                bundle["sketch"] as Sketch?
            } else {
                throw UnsupportedOperationException(Sketch::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (bundle_sketchLocal == null) {
                throw IllegalArgumentException("Argument \"sketch\" is marked as non-null but was passed a null value.")
            }
            // Each flag defaults on its own, so a bundle holding only the sketch and isReset=true
            // yields false, true, false, false.
            val bundle_booleanFromArtworkLocal =
                if (bundle.containsKey("isFromArtwork")) bundle.getBoolean("isFromArtwork") else false
            val bundle_booleanIsResetLocal =
                if (bundle.containsKey("isReset")) bundle.getBoolean("isReset") else false
            val bundle_booleanIsFromRecommendLocal =
                if (bundle.containsKey("isFromRecommend")) bundle.getBoolean("isFromRecommend") else false
            val bundle_booleanIsFromListCategoryLocal =
                if (bundle.containsKey("isFromListCategory")) bundle.getBoolean("isFromListCategory") else false
            // Arguments are positional and must follow the constructor's order; swapping two
            // Booleans would compile but mix up the flags.
            return ColoringFillFragmentArgs(
                bundle_sketchLocal,
                bundle_booleanFromArtworkLocal,
                bundle_booleanIsResetLocal,
                bundle_booleanIsFromRecommendLocal,
                bundle_booleanIsFromListCategoryLocal
            )
        }
    }
}
