/*
 * Two feature modes with integer codes, plus one shared current mode starting at fill.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

@Keep
enum class FeatureType(
    val type: Int,
) {
    FILL(0),
    DRAW(1)
    ;

    companion object {
        /**
         * Mutable and app-wide, so any writer changes the mode seen by every reader.
         */
        var featureType = FILL
    }
}
