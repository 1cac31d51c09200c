package com.veltelix.ads.ads.utility

/** EventBus event: a full-screen interstitial (or its native stand-in) was closed. */
class OnInterstitialAdDismiss
