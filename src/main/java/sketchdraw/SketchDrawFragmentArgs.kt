/*
 * Puts the category into a Bundle under the key category and reads it back.
 */
package sketchdraw

import android.os.Bundle
import androidx.navigation.NavArgs
import com.privivik.coloring.game.data.model.CategoryModel

/** Navigation arguments of the draw list: the category whose sketches it shows (required). */
data class SketchDrawFragmentArgs(val category: CategoryModel) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("category", category) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SketchDrawFragmentArgs {
            // The class loader lets the Bundle rebuild the app's parcelable CategoryModel.
            bundle.classLoader = SketchDrawFragmentArgs::class.java.classLoader
            // A missing key and a stored null both read as null and throw the same error.
            @Suppress("DEPRECATION")
            val category = bundle.getParcelable<CategoryModel>("category")
                ?: throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            return SketchDrawFragmentArgs(category)
        }
    }
}
