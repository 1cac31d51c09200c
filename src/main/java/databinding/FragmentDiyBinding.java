/*
 * Gives typed access to the thirteen child views of the fragment_diy layout, either by inflating
 * that layout or by wrapping a tree that is already inflated. Both inflate overloads end in bind,
 * which looks up each view in a fixed order and stops at the first one that is missing. The id of
 * that missing view stays in a local, so the thrown exception can name it by its resource name.
 * Fields are final and are set once by the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.privivik.coloring.game.R;
import com.veltelix.ads.NativeAdView;

/** View binding of layout/fragment_diy. */
public final class FragmentDiyBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final FrameLayout banner;
    @NonNull public final TextView buttonBack;
    @NonNull public final TextView buttonDone;
    @NonNull public final TextView buttonReset;
    @NonNull public final FrameLayout container;
    @NonNull public final ImageView imageViewFrameBorder;
    @NonNull public final ImageView imageViewPrincessResult;
    @NonNull public final FrameLayout layoutResult;
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final TextView textViewTitle;
    @NonNull public final ViewPager2 viewpagerDiyItem;

    private FragmentDiyBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout banner,
            @NonNull TextView buttonBack, @NonNull TextView buttonDone, @NonNull TextView buttonReset,
            @NonNull FrameLayout container, @NonNull ImageView imageViewFrameBorder,
            @NonNull ImageView imageViewPrincessResult, @NonNull FrameLayout layoutResult,
            @NonNull NativeAdView nativeAdView, @NonNull TabLayout tabLayout, @NonNull TextView textViewTitle,
            @NonNull ViewPager2 viewpagerDiyItem) {
        this.rootView = rootView;
        this.banner = banner;
        this.buttonBack = buttonBack;
        this.buttonDone = buttonDone;
        this.buttonReset = buttonReset;
        this.container = container;
        this.imageViewFrameBorder = imageViewFrameBorder;
        this.imageViewPrincessResult = imageViewPrincessResult;
        this.layoutResult = layoutResult;
        this.nativeAdView = nativeAdView;
        this.tabLayout = tabLayout;
        this.textViewTitle = textViewTitle;
        this.viewpagerDiyItem = viewpagerDiyItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container. Use the three-argument form when a parent is available.
     */
    @NonNull
    public static FragmentDiyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while always using false lets the inflater build layout params suited to
        // the parent without attaching yet. Attaching, when asked, is done by the explicit addView
        // that follows, before bind runs.
        View root = inflater.inflate(R.layout.fragment_diy, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiyBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a failed lookup it still names that
        // view when control leaves the block.
        int id;
        // Every failed lookup breaks out of this labeled block and skips the return. Control can
        // leave the block only through such a break, so the code after it runs only on failure.
        missingId: {
            id = R.id.banner;
            FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) break missingId;
            id = R.id.buttonBack;
            TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) break missingId;
            id = R.id.buttonDone;
            TextView buttonDone = ViewBindings.findChildViewById(rootView, id);
            if (buttonDone == null) break missingId;
            id = R.id.buttonReset;
            TextView buttonReset = ViewBindings.findChildViewById(rootView, id);
            if (buttonReset == null) break missingId;
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.imageViewFrameBorder;
            ImageView imageViewFrameBorder = ViewBindings.findChildViewById(rootView, id);
            if (imageViewFrameBorder == null) break missingId;
            id = R.id.imageViewPrincessResult;
            ImageView imageViewPrincessResult = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPrincessResult == null) break missingId;
            id = R.id.layoutResult;
            FrameLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
            if (layoutResult == null) break missingId;
            id = R.id.nativeAdView;
            NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdView == null) break missingId;
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) break missingId;
            id = R.id.textViewTitle;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) break missingId;
            id = R.id.viewpagerDiyItem;
            ViewPager2 viewpagerDiyItem = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerDiyItem == null) break missingId;
            // Reached only when all twelve child lookups returned non-null. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentDiyBinding((ConstraintLayout) rootView, banner, buttonBack, buttonDone, buttonReset,
                    container, imageViewFrameBorder, imageViewPrincessResult, layoutResult, nativeAdView, tabLayout,
                    textViewTitle, viewpagerDiyItem);
        }
        // Turns the saved integer id into its resource name. For example, a tree lacking tabLayout
        // leaves id at R.id.tabLayout, and the message ends with that id's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
