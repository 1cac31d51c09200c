/*
 * Links banner events to AdManager's splash flow. onShimmerDone hides the placeholder and, after
 * 2000 ms, posts a task on the calling thread's Handler. onAdShown marks the manager initialized
 * and shows the splash ad if DelayedShowTask already set isShowing.
 */
package app.ads

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.applovin.impl.adview.q_2
import ads.core.BannerCallback
import views.hide

internal class ShimmerHideListener(
    private val shimmerLayout: ViewGroup,
    private val fragment: Fragment,
    private val owner: AdManager,
    private val activity: FragmentActivity,
    private val adContainer: ViewGroup
) : BannerCallback {

    override fun onShimmerDone(view: View) {
        shimmerLayout.hide()
        Handler().postDelayed(q_2(15, fragment, owner), 2000L)
    }

    override fun onAdShown() {
        owner.isInitialized = true
        if (owner.isShowing) {
            owner.showSplashAd(activity)
        }
        // INVISIBLE hides the container but keeps its layout space.
        adContainer.visibility = View.INVISIBLE
    }
}
