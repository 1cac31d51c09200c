/*
 * Holds the save-sketch screen's navigation arguments and converts them to and from a Bundle under
 * the keys filePath, sketchModel, isFromDraw and isFromArtwork. toBundle writes all four.
 * fromBundle requires filePath and sketchModel and defaults both flags to false. SketchModel must
 * be Parcelable or Serializable, checked by reflection at run time; otherwise both directions
 * throw UnsupportedOperationException. equals, hashCode and toString cover all four fields.
 */
package app.sketch

import android.os.Bundle
import android.os.Parcelable
import com.privivik.coloring.game.data.model.SketchModel
import java.io.Serializable
import androidx.navigation.NavArgs

class SaveSketchFragmentArgs(
    val filePath: String,
    val sketchModel: SketchModel,
    val isFromDraw: Boolean,
    val isFromArtwork: Boolean
) : NavArgs {
  /**
   * Converts this *Args object to a [Bundle] that can be used as arguments for
   * the associated destination.
   * @return a [Bundle] containing this *Args object's values for use as arguments for
   * the associated destination.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("filePath", this.filePath)
    result.putBoolean("isFromDraw", this.isFromDraw)
    result.putBoolean("isFromArtwork", this.isFromArtwork)
    // Parcelable is tried first, so a model that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(SketchModel::class.java)) {
      result.putParcelable("sketchModel", this.sketchModel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SketchModel::class.java)) {
      result.putSerializable("sketchModel", this.sketchModel as Serializable)
    } else {
      throw UnsupportedOperationException(SketchModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SaveSketchFragmentArgs) return false

    other as SaveSketchFragmentArgs

    if (filePath != other.filePath) return false
    if (sketchModel != other.sketchModel) return false
    if (isFromDraw != other.isFromDraw) return false
    if (isFromArtwork != other.isFromArtwork) return false

    return true
  }

  /**
   * Combines the same four fields that equals compares, so equal argument objects hash alike.
   */
  override fun hashCode(): Int {
    var result = filePath.hashCode()
    result = 31 * result + sketchModel.hashCode()
    result = 31 * result + isFromDraw.hashCode()
    result = 31 * result + isFromArtwork.hashCode()
    return result
  }

  override fun toString(): String {
    return "SaveSketchFragmentArgs(" +
          "filePath=" + filePath + ", " +
          "sketchModel=" + sketchModel + ", " +
          "isFromDraw=" + isFromDraw + ", " +
          "isFromArtwork=" + isFromArtwork + ")"
  }

  companion object {
    /**
     * @return A new instance of [SaveSketchFragmentArgs] created from the [Bundle]
     * used to navigate to the associated destination.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): SaveSketchFragmentArgs {
      // The class loader is set before reading so the Bundle can unpack the SketchModel class it
      // stores.
      bundle.classLoader = SaveSketchFragmentArgs::class.java.classLoader
      val resString: String
      if (bundle.containsKey("filePath")) {
        // A key that is present but holds null is rejected just like a missing key, only with a
        // different message.
        resString = bundle.getString("filePath")?: throw IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"filePath\" is missing and does not have an android:defaultValue")
      }
      val resBoolean: Boolean
      // Missing flags fall back to false. For example, a bundle holding only filePath and
      // sketchModel yields isFromDraw = false and isFromArtwork = false.
      resBoolean = if (bundle.containsKey("isFromDraw")) {
        bundle.getBoolean("isFromDraw")
      } else {
        false
      }
      val resBoolean_: Boolean
      resBoolean_ = if (bundle.containsKey("isFromArtwork")) {
        bundle.getBoolean("isFromArtwork")
      } else {
        false
      }
      val resSketchModel: SketchModel?
      if (bundle.containsKey("sketchModel")) {
        if (Parcelable::class.java.isAssignableFrom(SketchModel::class.java) || Serializable::class.java.isAssignableFrom(SketchModel::class.java)) {
          // get returns the stored value untyped. The nullable cast lets a stored null reach the
          // explicit check below.
          resSketchModel = bundle.get("sketchModel") as SketchModel?
          if (resSketchModel == null) {
            throw IllegalArgumentException("Argument \"sketchModel\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(SketchModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sketchModel\" is missing and does not have an android:defaultValue")
      }
      // The constructor takes sketchModel second, so the arguments follow the declared fields, not
      // the order they were read in.
      return SaveSketchFragmentArgs(resString, resSketchModel, resBoolean, resBoolean_)
    }
  }
}
