/*
 * Holds the single required navigation argument of the preview screen and rebuilds it from a
 * Bundle. It throws instead of returning a partial object when the sketch is missing or null, or
 * when Sketch is neither Parcelable nor Serializable.
 */
package app.preview2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.privivik.coloring.game.data.model.Sketch
import java.io.Serializable

public data class PreviewFragmentArgs(
  public val sketch: Sketch
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PreviewFragmentArgs {
      // Using this class's loader lets the Bundle unparcel the Sketch value.
      bundle.classLoader = PreviewFragmentArgs::class.java.classLoader
      val __sketch : Sketch?
      if (bundle.containsKey("sketch")) {
        // The check looks at the Sketch class, not the stored value, so it gives the same result
        // for every bundle.
        if (Parcelable::class.java.isAssignableFrom(Sketch::class.java) ||
            Serializable::class.java.isAssignableFrom(Sketch::class.java)) {
          __sketch = bundle.get("sketch") as Sketch?
        } else {
          throw UnsupportedOperationException(Sketch::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sketch\" is missing and does not have an android:defaultValue")
      }
      // A key that is present but holds null is rejected here, separately from the missing-key
      // error above.
      if (__sketch == null) {
        throw IllegalArgumentException("Argument \"sketch\" is marked as non-null but was passed a null value.")
      }
      return PreviewFragmentArgs(__sketch)
    }
  }
}
