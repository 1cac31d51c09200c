/*
 * Inflates the onboarding page layout into a binding and fills it from the OnboardingItem in the
 * fragment's arguments. inflateBinding checks the required views in a fixed order and throws for
 * the first one missing. bindOnboardingItem then either shows a native ad or loads the image and
 * two texts. binding must already be set when bindOnboardingItem runs, because it is dereferenced
 * with !!.
 */
package onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.veltelix.ads.NativeAdView
import com.privivik.coloring.game.R
import com.norridor.data.model.OnboardingItem
import com.google.android.material.textview.MaterialTextView
import databinding.FragmentOnboardingChildBinding
import utils.ViewUtils

class OnboardingChildFragment : BaseFragment<FragmentOnboardingChildBinding>() {

    override fun inflateBinding(layoutInflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        // attachToRoot is false, so the inflated root is not added to the group here.
        val view = layoutInflater.inflate(R.layout.fragment_onboarding_child, group, false)
        // Id of the view currently looked up, reported when it is missing
        var id = R.id.imageOnboarding
        val imageOnboarding = ViewUtils.findChildViewById(R.id.imageOnboarding, view) as ImageView?
        if (imageOnboarding != null) {
            // id moves on before each lookup, so the exception below names the first view not
            // found. For example, it names nativeAdView2 when only the image exists.
            id = R.id.nativeAdView2
            val nativeAdView2 = ViewUtils.findChildViewById(R.id.nativeAdView2, view) as NativeAdView?
            if (nativeAdView2 != null) {
                id = R.id.primaryOnboarding
                val primaryOnboarding = ViewUtils.findChildViewById(R.id.primaryOnboarding, view) as MaterialTextView?
                if (primaryOnboarding != null) {
                    id = R.id.secondaryOnboarding
                    val secondaryOnboarding =
                        ViewUtils.findChildViewById(R.id.secondaryOnboarding, view) as MaterialTextView?
                    if (secondaryOnboarding != null) {
                        // The cast assumes the layout's top view is a ConstraintLayout.
                        return FragmentOnboardingChildBinding(
                            view as ConstraintLayout,
                            imageOnboarding,
                            nativeAdView2,
                            primaryOnboarding,
                            secondaryOnboarding
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindOnboardingItem() {
        arguments?.let {
            // With no arguments or no item, every view stays as inflated.
            val onboardingItem = it.getParcelable<OnboardingItem>("ONBOARDING_ITEM")

            onboardingItem?.let { item ->
                if (item.isNativeAd) {
                    // Native ad pages show only the ad view, and the image and texts are left
                    // unset.
                    binding!!.nativeAdView2.visibility = View.VISIBLE
                    ViewUtils.showNativeAd(this, binding!!.nativeAdView2, "native_onboard_full")
                } else {
                    binding!!.nativeAdView2.visibility = View.GONE
                    binding!!.imageOnboarding.loadImage(item.imageRes)
                    binding!!.primaryOnboarding.text = getText(item.primaryTextRes)
                    binding!!.secondaryOnboarding.text = getText(item.secondaryTextRes)
                }
            }
        }
    }
}
