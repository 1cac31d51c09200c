/*
 * Holds the drawing screen's navigation arguments: a required Sketch and four flags that default
 * to false. toBundle writes each value under its property name and fromBundle reads it back with
 * the same key, so the keys in both methods must stay in step.
 */
package drawing.fragment

import android.os.Bundle
import android.os.Parcelable
import com.privivik.coloring.game.data.model.Sketch
import java.io.Serializable
import androidx.navigation.NavArgs

data class DrawingFragmentArgs(
  val sketch: Sketch,
  val isFromArtwork: Boolean = false,
  val isReset: Boolean = false,
  val isFromRecommend: Boolean = false,
  val isFromListCategory: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The Sketch is stored as Parcelable when it implements that interface and as Serializable
    // otherwise. If it implements neither, building the bundle throws.
    if (Parcelable::class.java.isAssignableFrom(Sketch::class.java)) {
      result.putParcelable("sketch", this.sketch as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Sketch::class.java)) {
      result.putSerializable("sketch", this.sketch as Serializable?)
    } else {
      throw UnsupportedOperationException("${Sketch::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("isFromArtwork", this.isFromArtwork)
    result.putBoolean("isReset", this.isReset)
    result.putBoolean("isFromRecommend", this.isFromRecommend)
    result.putBoolean("isFromListCategory", this.isFromListCategory)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DrawingFragmentArgs {
      // Setting the class loader before any read lets the bundle rebuild the Sketch from this
      // module's classes.
      bundle.classLoader = DrawingFragmentArgs::class.java.classLoader
      // Only the sketch is required: a missing key throws IllegalArgumentException, and so does a
      // key that is present but holds null.
      if (!bundle.containsKey("sketch")) {
        throw IllegalArgumentException("Required argument \"sketch\" is missing and does not have an android:defaultValue")
      }
      val sketch : Sketch
      if (!Parcelable::class.java.isAssignableFrom(Sketch::class.java) &&
        !Serializable::class.java.isAssignableFrom(Sketch::class.java)) {
        throw UnsupportedOperationException("${Sketch::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      // bundle.get returns the stored value untyped, so a value of any other type makes this cast
      // throw ClassCastException.
      sketch = bundle.get("sketch") as Sketch?
        ?: throw IllegalArgumentException("Argument \"sketch\" is marked as non-null but was passed a null value.")
      val isFromArtwork : Boolean
      // Each flag falls back to false when its key is absent, matching the constructor defaults,
      // so a bundle holding only "sketch" yields all four flags false.
      if (bundle.containsKey("isFromArtwork")) {
        isFromArtwork = bundle.getBoolean("isFromArtwork")
      } else {
        isFromArtwork = false
      }
      val isReset : Boolean
      if (bundle.containsKey("isReset")) {
        isReset = bundle.getBoolean("isReset")
      } else {
        isReset = false
      }

      val isFromRecommend : Boolean
      if (bundle.containsKey("isFromRecommend")) {
        isFromRecommend = bundle.getBoolean("isFromRecommend")
      } else {
        isFromRecommend = false
      }

      val isFromListCategory : Boolean
      if (bundle.containsKey("isFromListCategory")) {
        isFromListCategory = bundle.getBoolean("isFromListCategory")
      } else {
        isFromListCategory = false
      }
      return DrawingFragmentArgs(sketch, isFromArtwork, isReset, isFromRecommend, isFromListCategory)
    }
  }
}
