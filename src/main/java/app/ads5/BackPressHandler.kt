/*
 * Decides whether a back press is consumed, closing the renderer's activity unless the shown ad
 * must stay open.
 */
package app.ads5

class BackPressHandler(val view: AdView2, val rendererActivityBridge: RendererBridge) {

    fun onBackPressed(): Boolean {
        try {
            var backPressedHandled = false
            (rendererActivityBridge as ActivityBridge).rendererReference?.get()?.let {
                val adUnitRenderer = it as AdUnitRenderer
                // The activity is left open only while a type 3 ad is shown that can't be closed yet
                if (!(adUnitRenderer.currentAd?.impression?.adUnit?.adType == 3 &&
                            !adUnitRenderer.currentAd!!.impression.viewState.canClose)
                ) {
                    (adUnitRenderer.rendererActivityBridge as ActivityBridge).closeActivity()
                }
                // True whenever a renderer exists, even if the activity stays open.
                backPressedHandled = true
            }
            return backPressedHandled
        } catch (e: Exception) {
            // Failed casts or lookups are logged and the press reported unhandled.
            LogUtil.w(LogTags.TAG, "onBackPressed: $e")
        }
        return false
    }

}
