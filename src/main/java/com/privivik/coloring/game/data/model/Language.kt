package com.privivik.coloring.game.data.model

import androidx.annotation.Keep

/** The languages the app offers; countryCode is the code stored as pref_language_code. */
@Keep
enum class Language(val countryCode: String) {
    ENGLISH("en"),
    INDONESIA("in"),
    VIETNAM("vi"),
    SPANISH("es"),
    ROMANIA("ro"),
}
