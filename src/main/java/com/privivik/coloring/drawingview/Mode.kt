/*
 * Three drawing modes; @Keep stops code shrinking from removing or renaming them.
 */
package com.privivik.coloring.drawingview

import androidx.annotation.Keep

@Keep
enum class Mode {
    PLAIN, GRADIENT, TEXTURE
}
