/*
 * Holds the DIY screen's navigation arguments and rebuilds them from a Bundle. fromBundle requires
 * filePath and sketch, throwing IllegalArgumentException when either key is absent or holds null.
 * The two flags default to false when missing.
 */
package app.diy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.privivik.coloring.game.data.model.Sketch
import java.io.Serializable

data class DiyFragmentArgs(
    val filePath: String,
    val sketch: Sketch,
    val isFromDraw: Boolean,
    val isFromArtwork: Boolean
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DiyFragmentArgs {
            // The class loader must be set before reading, so that the stored sketch can be
            // unmarshalled into its app class.
            bundle.setClassLoader(DiyFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("filePath")) {
                throw IllegalArgumentException("Required argument \"filePath\" is missing and does not have an android:defaultValue")
            } else {
                val filePath = bundle.getString("filePath")
                if (filePath == null) {
                    throw IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.")
                } else {
                    // An absent flag reads as false, and a present key is read with getBoolean.
                    val isFromDraw = if (bundle.containsKey("isFromDraw")) bundle.getBoolean("isFromDraw") else false
                    val isFromArtwork: Boolean = if (bundle.containsKey("isFromArtwork")) bundle.getBoolean("isFromArtwork") else false
                    if (!bundle.containsKey("sketch")) {
                        throw IllegalArgumentException("Required argument \"sketch\" is missing and does not have an android:defaultValue")
                    } else if (!Parcelable::class.java.isAssignableFrom(Sketch::class.java) && !Serializable::class.java.isAssignableFrom(
                            Sketch::class.java)) {
                        // This branch is reached only when the Sketch type itself implements
                        // neither Parcelable nor Serializable; it does not depend on the bundle's
                        // contents.
                        throw UnsupportedOperationException(
                            Sketch::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    } else {
                        // The untyped get returns the stored object. A non-null value of another
                        // type makes the cast throw ClassCastException.
                        val sketch = bundle.get("sketch") as Sketch?
                        if (sketch == null) {
                            throw IllegalArgumentException("Argument \"sketch\" is marked as non-null but was passed a null value.")
                        } else {
                            return DiyFragmentArgs(
                                filePath,
                                sketch,
                                isFromDraw,
                                isFromArtwork
                            )
                        }
                    }
                }
            }
        }
    }
}
