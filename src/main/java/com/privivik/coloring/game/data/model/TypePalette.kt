/*
 * Lists the three palette kinds, each tied to a string resource id for its displayed label.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.privivik.coloring.game.R

@Keep
enum class TypePalette(@StringRes val displayName: Int) {
    PLAIN(R.string.tt_plain),
    GRADIENT(R.string.tt_gradient),
    TEXTURE(R.string.tt_texture),
}
