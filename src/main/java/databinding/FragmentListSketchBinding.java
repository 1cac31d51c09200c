/*
 * Gives typed access to fragment_list_sketch: a banner container, a back image, a native ad slot,
 * and a TabLayout alongside a ViewPager2. inflate creates the tree, optionally attaches it, then
 * calls bind. bind finds the five children, rejects the tree if any is missing, and builds the
 * binding through the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.privivik.coloring.game.R;
import com.veltelix.ads.NativeAdView;

/** View binding of fragment_list_sketch, written as the generator would. */
public final class FragmentListSketchBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final FrameLayout banner;
    @NonNull public final ImageView buttonBack;
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final ViewPager2 viewPagerCategory;

    /**
     * Private, so instances come only from bind, after every field has passed the null check.
     */
    private FragmentListSketchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout banner,
                                      @NonNull ImageView buttonBack, @NonNull NativeAdView nativeAdView,
                                      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPagerCategory) {
        this.rootView = rootView; this.banner = banner; this.buttonBack = buttonBack;
        this.nativeAdView = nativeAdView; this.tabLayout = tabLayout; this.viewPagerCategory = viewPagerCategory;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static FragmentListSketchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent is passed only to shape layout params. Attaching, when requested, happens on
        // the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_list_sketch, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentListSketchBinding bind(@NonNull View rootView) {
        // All five lookups run before any check, and each gives null when no view under rootView
        // has that id.
        FrameLayout banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        ImageView buttonBack = ViewBindings.findChildViewById(rootView, R.id.buttonBack);
        NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, R.id.nativeAdView);
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
        ViewPager2 viewPagerCategory = ViewBindings.findChildViewById(rootView, R.id.viewPagerCategory);
        // The message names the layout only, so a missing tabLayout and a missing
        // viewPagerCategory are reported identically.
        if (banner == null || buttonBack == null || nativeAdView == null || tabLayout == null || viewPagerCategory == null)
            throw new NullPointerException("Missing required view in fragment_list_sketch");
        // Root must be a LinearLayout, or the cast throws ClassCastException.
        return new FragmentListSketchBinding((LinearLayout) rootView, banner, buttonBack, nativeAdView, tabLayout,
                viewPagerCategory);
    }
}
