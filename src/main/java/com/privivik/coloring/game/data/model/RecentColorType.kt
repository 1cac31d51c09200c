/*
 * Tells palette colors apart from recently used colors, carrying no other data.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

@Keep
enum class RecentColorType {
    PALETTE,
    RECENT,
}
