package com.veltelix.ads.ads.utility

/** EventBus event: the full-screen native ad screen was closed. */
class OnFullScreenAdDismiss
