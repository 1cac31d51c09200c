/*
 * Binds the onboarding layout: a LinearLayout root holding a next control and a ViewPager2.
 * inflate creates the tree with no parent and passes it to bind. bind looks up both children and
 * builds the instance through the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.privivik.coloring.game.R;

/** View binding of fragment_onboarding, written as the generator would. */
public final class OnboardingBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView btnNext;
    @NonNull public final ViewPager2 viewPager;

    private OnboardingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView; this.btnNext = btnNext; this.viewPager = viewPager;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout params from XML are not generated, so the caller
        // sizes the root wherever it adds it.
        return bind(inflater.inflate(R.layout.fragment_onboarding, null, false));
    }

    @NonNull
    public static OnboardingBinding bind(@NonNull View rootView) {
        TextView btnNext = ViewBindings.findChildViewById(rootView, R.id.btnNext);
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
        // Both lookups run before this check, so one message covers either missing view without
        // naming which one was absent.
        if (btnNext == null || viewPager == null)
            throw new NullPointerException("Missing required view in fragment_onboarding");
        return new OnboardingBinding((LinearLayout) rootView, btnNext, viewPager);
    }
}
