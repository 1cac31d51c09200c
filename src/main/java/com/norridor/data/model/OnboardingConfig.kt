package com.norridor.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.privivik.coloring.game.data.model.Language
import kotlinx.parcelize.Parcelize

/**
 * What the onboarding module shows: the languages to pick from, the pages, and the native ad
 * layouts. Passed between its screens as the "onboardingConfig" argument.
 */
@Keep
@Parcelize
data class OnboardingConfig(
    val languages: List<Language>,
    val nativeLayoutId: Int,
    val nativeFullLayoutId: Int,
    val items: List<OnboardingItem>,
    val adTemplateType: Int?,
    val videoPlayTimeSeconds: Int?,
    val fontId: Int,
    val enabled: Boolean,
) : Parcelable
