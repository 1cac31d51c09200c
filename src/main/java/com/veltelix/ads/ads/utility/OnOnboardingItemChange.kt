/*
 * Marker class carrying the type of onboarding item that changed.
 */
package com.veltelix.ads.ads.utility

import androidx.annotation.Keep

@Keep
class OnOnboardingItemChange(
    val itemType: String
)
