/*
 * Binds fragment_list_sketch_v2, which holds a RecyclerView of categories and a ViewPager2
 * together with a banner, a back image, an image named buttonCollapsibleNativeAds and a native ad
 * slot. inflate builds the tree and defers to bind. bind finds all six children, throws if any is
 * absent, and hands them to the private constructor. Where FragmentListSketchBinding holds a
 * TabLayout, this binding holds a RecyclerView instead.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.privivik.coloring.game.R;
import com.veltelix.ads.NativeAdView;

/** View binding of fragment_list_sketch_v2, written as the generator would. */
public final class FragmentListSketchV2Binding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final FrameLayout banner;
    @NonNull public final ImageView buttonBack;
    @NonNull public final ImageView buttonCollapsibleNativeAds;
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final RecyclerView recycleViewCategory;
    @NonNull public final ViewPager2 viewPagerCategory;

    /**
     * Private, so every instance has passed bind's null check and all six fields are non-null.
     */
    private FragmentListSketchV2Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout banner,
                                        @NonNull ImageView buttonBack, @NonNull ImageView buttonCollapsibleNativeAds,
                                        @NonNull NativeAdView nativeAdView, @NonNull RecyclerView recycleViewCategory,
                                        @NonNull ViewPager2 viewPagerCategory) {
        this.rootView = rootView; this.banner = banner; this.buttonBack = buttonBack;
        this.buttonCollapsibleNativeAds = buttonCollapsibleNativeAds; this.nativeAdView = nativeAdView;
        this.recycleViewCategory = recycleViewCategory; this.viewPagerCategory = viewPagerCategory;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static FragmentListSketchV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Parent is used only for layout params here. When attachToParent is true it must be
        // non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_list_sketch_v2, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentListSketchV2Binding bind(@NonNull View rootView) {
        // Lookups are not short-circuited: all six run before the combined test below, each
        // returning null if no view under rootView has that id.
        FrameLayout banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        ImageView buttonBack = ViewBindings.findChildViewById(rootView, R.id.buttonBack);
        ImageView buttonCollapsibleNativeAds = ViewBindings.findChildViewById(rootView, R.id.buttonCollapsibleNativeAds);
        NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, R.id.nativeAdView);
        RecyclerView recycleViewCategory = ViewBindings.findChildViewById(rootView, R.id.recycleViewCategory);
        ViewPager2 viewPagerCategory = ViewBindings.findChildViewById(rootView, R.id.viewPagerCategory);
        // A single check covers all six, so the message identifies the layout but not the view. A
        // tree lacking only recycleViewCategory, for example, gets the same text as any other
        // failure.
        if (banner == null || buttonBack == null || buttonCollapsibleNativeAds == null || nativeAdView == null
                || recycleViewCategory == null || viewPagerCategory == null)
            throw new NullPointerException("Missing required view in fragment_list_sketch_v2");
        // Requires a LinearLayout root; any other class throws ClassCastException here.
        return new FragmentListSketchV2Binding((LinearLayout) rootView, banner, buttonBack, buttonCollapsibleNativeAds,
                nativeAdView, recycleViewCategory, viewPagerCategory);
    }
}
