/*
 * Pairs a language with a mutable check flag that starts unchecked.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

@Keep
data class LanguageSelector(
    val language: Language,
    var isCheck: Boolean = false,
)
