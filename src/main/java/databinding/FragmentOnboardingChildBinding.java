/*
 * Holds typed references to the fragment_onboarding_child views: an image, a native ad slot named
 * nativeAdView2, and two MaterialTextViews under a ConstraintLayout root. The only way in is the
 * public constructor, given views the caller has already found.
 */
package databinding;

import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;
import com.veltelix.ads.NativeAdView;

/** View binding of fragment_onboarding_child, written as the generator would; OnboardingChildFragment binds it. */
public final class FragmentOnboardingChildBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView imageOnboarding;
    @NonNull public final NativeAdView nativeAdView2;
    @NonNull public final MaterialTextView primaryOnboarding;
    @NonNull public final MaterialTextView secondaryOnboarding;

    public FragmentOnboardingChildBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOnboarding,
                                          @NonNull NativeAdView nativeAdView2, @NonNull MaterialTextView primaryOnboarding,
                                          @NonNull MaterialTextView secondaryOnboarding) {
        this.rootView = rootView; this.imageOnboarding = imageOnboarding; this.nativeAdView2 = nativeAdView2;
        this.primaryOnboarding = primaryOnboarding; this.secondaryOnboarding = secondaryOnboarding;
    }

    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }
}
