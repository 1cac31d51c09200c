/*
 * Binds an inflated fragment_home_v2 tree, exposing its banner, settings image, two LinearLayout
 * entries and two NativeAdView slots as final fields. bind is the only factory: it looks up all
 * six children, rejects the tree if any is missing, and passes them to the private constructor.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;
import com.veltelix.ads.NativeAdView;

/** View binding of fragment_home_v2, written as the generator would. */
public final class FragmentHomeV2Binding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final FrameLayout banner;
    @NonNull public final ImageView ivSetting;
    @NonNull public final LinearLayout llArtWorks;
    @NonNull public final LinearLayout llFill;
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final NativeAdView nativeRecommend;

    /**
     * Private, so every instance comes from bind and has all six fields non-null.
     */
    private FragmentHomeV2Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout banner,
                                  @NonNull ImageView ivSetting,
                                  @NonNull LinearLayout llArtWorks, @NonNull LinearLayout llFill,
                                  @NonNull NativeAdView nativeAdView, @NonNull NativeAdView nativeRecommend) {
        this.rootView = rootView; this.banner = banner;
        this.ivSetting = ivSetting; this.llArtWorks = llArtWorks; this.llFill = llFill;
        this.nativeAdView = nativeAdView; this.nativeRecommend = nativeRecommend;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static FragmentHomeV2Binding bind(@NonNull View rootView) {
        // Each lookup yields null when no view under rootView has that id, and none is checked
        // until all six have run.
        FrameLayout banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        ImageView ivSetting = ViewBindings.findChildViewById(rootView, R.id.ivSetting);
        LinearLayout llArtWorks = ViewBindings.findChildViewById(rootView, R.id.llArtWorks);
        LinearLayout llFill = ViewBindings.findChildViewById(rootView, R.id.llFill);
        NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, R.id.nativeAdView);
        NativeAdView nativeRecommend = ViewBindings.findChildViewById(rootView, R.id.nativeRecommend);
        // Failure reports only the layout name, so a missing nativeRecommend and a missing banner
        // produce the same message.
        if (banner == null || ivSetting == null || llArtWorks == null
                || llFill == null || nativeAdView == null || nativeRecommend == null)
            throw new NullPointerException("Missing required view in fragment_home_v2");
        // The root must be a LinearLayout; any other class fails this cast with
        // ClassCastException.
        return new FragmentHomeV2Binding((LinearLayout) rootView, banner, ivSetting,
                llArtWorks, llFill, nativeAdView, nativeRecommend);
    }
}
