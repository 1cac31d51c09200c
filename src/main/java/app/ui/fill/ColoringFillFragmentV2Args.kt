/*
 * Read-only navigation arguments for the second fill screen: a required Sketch plus isReset,
 * isFromArtwork and forcePreview. fromBundle checks and reads the sketch the same way as
 * ColoringFillFragmentArgs, then reads each flag and treats a missing one as false. The class has
 * no toBundle, so its values only come from a bundle or a direct constructor call.
 */
package app.ui.fill

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.privivik.coloring.game.data.model.Sketch
import java.io.Serializable

/**
 * The constructor has no defaults, so direct callers must pass every flag even though fromBundle
 * treats them all as optional.
 */
data class ColoringFillFragmentV2Args(
    val sketch: Sketch,
    val isReset: Boolean,
    val isFromArtwork: Boolean,
    val forcePreview: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ColoringFillFragmentV2Args {
            // The class loader is set before any read so that a parcelled Sketch can be rebuilt.
            bundle.setClassLoader(ColoringFillFragmentV2Args::class.java.classLoader)
            if (!bundle.containsKey("sketch")) {
                throw IllegalArgumentException("Required argument \"sketch\" is missing and does not have an android:defaultValue")
            }
            val bundle_sketchLocal: Sketch? = if (Parcelable::class.java.isAssignableFrom(
                    Sketch::class.java
                ) || Serializable::class.java.isAssignableFrom(Sketch::class.java)
            ) {
                bundle["sketch"] as Sketch?
            } else {
                throw UnsupportedOperationException(Sketch::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // This null check catches a "sketch" key that is present but holds null.
            if (bundle_sketchLocal == null) {
                throw IllegalArgumentException("Argument \"sketch\" is marked as non-null but was passed a null value.")
            }
            // A flag that is absent from the bundle reads as false, so an empty set of flags gives
            // false, false, false.
            val bundle_booleanIsResetLocal = if (bundle.containsKey("isReset")) bundle.getBoolean("isReset") else false
            val bundle_booleanIsFromArtworkLocal = if (bundle.containsKey("isFromArtwork")) bundle.getBoolean("isFromArtwork") else false
            val bundle_booleanForcePreviewLocal = if (bundle.containsKey("forcePreview")) bundle.getBoolean("forcePreview") else false
            // Here isReset comes before isFromArtwork, the reverse of ColoringFillFragmentArgs;
            // all three are Booleans, so a reordering mistake would still compile.
            return ColoringFillFragmentV2Args(bundle_sketchLocal, bundle_booleanIsResetLocal, bundle_booleanIsFromArtworkLocal, bundle_booleanForcePreviewLocal)
        }
    }
}
