/*
 * Runnable that unlocks a sketch: it loads the unlocked list from preferences with Moshi, appends
 * the sketch's image url, saves the list, then navigates if the fragment is still added.
 */
package rewards

import app.artwork.menu.FavouriteArtworksFragment
import app.preferences.AppPreferenceSource
import app.ui.fill.ColoringFillFragmentArgs
import com.privivik.coloring.game.R
import com.privivik.coloring.game.data.model.Sketch
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.android.ext.android.get

/**
 * The reward of reward_mark on a locked sketch: its image url joins the unlocked list (a JSON list
 * of strings under pref_sketch_unlocked) and the sketch opens in the fill screen.
 */
class RewardClickAction(
    private val fragment: FavouriteArtworksFragment,
    private val sketch: Sketch,
    private val shouldShowBottomSheet: Boolean,
) : Runnable {
    override fun run() {
        val prefs = fragment.get<AppPreferenceSource>().prefs
        val type = Types.newParameterizedType(List::class.java, String::class.java)
        val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter<List<String>>(type)
        val saved = prefs.getString("pref_sketch_unlocked", null)
        // A missing or empty preference, or JSON that parses to null, counts as an empty list.
        val unlocked = if (saved.isNullOrEmpty()) emptyList() else adapter.fromJson(saved) ?: emptyList()
        // The url is appended even if it is already listed; apply writes in the background.
        prefs.edit().putString("pref_sketch_unlocked", adapter.toJson(unlocked + sketch.imageUrl)).apply()
        // The unlock is saved even after the fragment has left, but navigation is then skipped.
        if (fragment.isAdded) {
            fragment.navigateTo(R.id.coloringFillFragment, ColoringFillFragmentArgs(sketch = sketch).toBundle())
        }
    }
}
