package com.norridor.data.model

import androidx.annotation.Keep

/**
 * The remote config_enable_features value, e.g. {"language":true,"onboarding":true}. A missing flag
 * is null.
 */
@Keep
data class CommonEnableConfig(
    val language: Boolean? = null,
    val onboarding: Boolean? = null,
)
