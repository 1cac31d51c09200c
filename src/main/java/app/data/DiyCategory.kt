/*
 * Tab code indexes the entries by position, so index 0 is FRAME and index 3 is TEXT.
 */
package app.data

import androidx.annotation.StringRes
import com.privivik.coloring.game.R

/** The DIY tabs, in tab order; id names the category's entry in the diy_config content. */
enum class DiyCategory(val id: String, @StringRes val title: Int) {
    FRAME("frame", R.string.diy_frame),
    CUTE("cute", R.string.diy_cute),
    FOOD("food", R.string.diy_food),
    TEXT("text", R.string.diy_text)
}
