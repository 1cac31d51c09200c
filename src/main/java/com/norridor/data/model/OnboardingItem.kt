package com.norridor.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.privivik.coloring.game.R
import kotlinx.parcelize.Parcelize

/**
 * One onboarding page. type is "image" for a picture page or "advertisement" for a native ad page.
 */
@Keep
@Parcelize
data class OnboardingItem(
    val type: String,
    val title: String? = null,
    val imageRes: Int = 0,
    val primaryTextRes: Int = R.string.onboarding_primary,
    val secondaryTextRes: Int = R.string.onboarding_secondary,
    val nativeLayoutId: Int? = null,
    val videoPlayTimeSeconds: Int? = null,
) : Parcelable {
    val isNativeAd: Boolean
        get() = type == "advertisement"
}
