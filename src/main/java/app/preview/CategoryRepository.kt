/*
 * Reads the sketch catalogue from remote config and turns its JSON into categories with Moshi's
 * reflection-based Kotlin adapter. The read sits inside Single.fromCallable, so nothing runs until
 * a subscriber subscribes, on whatever scheduler it chose.
 */
package app.preview

import android.content.Context
import app.ads.AppModuleFactory
import app.database.SketchDao
import app.preferences.AppPreferenceSource
import com.privivik.coloring.game.data.model.Category
import com.privivik.coloring.game.data.model.ResponseData
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Single
import o6.ConfigContainer

/**
 * The categories and their sketches, read from the remote config key
 * coloring_princess_sketch_config; the unlocked sketches are kept in the app preferences.
 */
class CategoryRepository(
    val context: Context,
    val preferenceHolder: AppPreferenceSource,
    val sketchDao: SketchDao,
) {
    /** A missing or unreadable config gives no categories. */
    fun loadSketches(): Single<List<Category>> = Single.fromCallable {
        try {
            // The factory's result is cast to ConfigContainer; if it is anything else, the
            // ClassCastException lands in the catch below and the list comes back empty.
            val config = lazy(AppModuleFactory(5)).value as ConfigContainer
            val value = config.remoteConfig.getString("coloring_princess_sketch_config")
            val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ResponseData::class.java)
            (adapter.fromJson(value) ?: ResponseData()).categories
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}
