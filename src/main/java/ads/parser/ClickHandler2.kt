/*
 * Handles a click on an ad view: kind 0 acts on the primary video asset, and any other kind passes
 * the ad data to the owner's click handler.
 */
package ads.parser

import android.view.View

class ClickHandler2(val owner: CloseTarget, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            owner.adData?.primaryVideo?.let { videoAsset ->
                val rewarded = owner.optionsController
                // Nothing happens while the options controller is active; without a controller the
                // asset value goes straight to g, otherwise the controller is shown.
                if (rewarded == null || !rewarded.isActive) {
                    val appContext = owner.rootView.context
                    if (rewarded == null) {
                        kotlin.jvm.internal.g0_2.g(appContext, videoAsset.value as String?, null, null, null)
                    } else {
                        rewarded.show(appContext)
                    }
                }
            }
        } else {
            owner.clickHandler?.let { provider ->
                owner.adData?.let { config ->
                    provider.handleClick(config, owner.rootView.context)
                }
            }
        }
    }
}
