/*
 * Three sketch difficulty levels, each holding its display string.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

@Keep
enum class LevelSketch(val level: String) {
    EASY("Easy"),
    MEDIUM("Medium"),
    HARD("Hard")
}
