/*
 * Binds the fragment_language_common layout, whose children are a banner, a check button, a native
 * ad slot, a language list and an included toolbar. bind finds all five and fails if any is
 * absent. It then wraps the toolbar's root view in its own LayoutToolbarCommonBinding, so the
 * toolbar's children are reached through that nested object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;
import com.veltelix.ads.NativeAdView;

/** View binding of fragment_language_common, written as the generator would. */
public final class FragmentLanguageCommonBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final FrameLayout banner;
    @NonNull public final TextView btnCheck;
    @NonNull public final NativeAdView nativeAd;
    @NonNull public final RecyclerView rvLanguage;
    /**
     * Nested binding for the included toolbar, created by bind from the view found under
     * R.id.toolbarWrapper.
     */
    @NonNull public final LayoutToolbarCommonBinding toolbarWrapper;

    private FragmentLanguageCommonBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout banner,
                                          @NonNull TextView btnCheck, @NonNull NativeAdView nativeAd,
                                          @NonNull RecyclerView rvLanguage, @NonNull LayoutToolbarCommonBinding toolbarWrapper) {
        this.rootView = rootView; this.banner = banner; this.btnCheck = btnCheck; this.nativeAd = nativeAd;
        this.rvLanguage = rvLanguage; this.toolbarWrapper = toolbarWrapper;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static FragmentLanguageCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and never attaches, so adding the root to a container is
        // left to the caller.
        return bind(inflater.inflate(R.layout.fragment_language_common, null, false));
    }

    @NonNull
    public static FragmentLanguageCommonBinding bind(@NonNull View rootView) {
        FrameLayout banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        TextView btnCheck = ViewBindings.findChildViewById(rootView, R.id.btnCheck);
        NativeAdView nativeAd = ViewBindings.findChildViewById(rootView, R.id.nativeAd);
        RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, R.id.rvLanguage);
        // Looked up as a plain View because only its id is known here; its children are resolved
        // by LayoutToolbarCommonBinding.bind.
        View toolbarWrapper = ViewBindings.findChildViewById(rootView, R.id.toolbarWrapper);
        if (banner == null || btnCheck == null || nativeAd == null || rvLanguage == null || toolbarWrapper == null)
            throw new NullPointerException("Missing required view in fragment_language_common");
        // The nested bind runs only after the null check above, so it always receives a non-null
        // view. The root cast requires a LinearLayout.
        return new FragmentLanguageCommonBinding((LinearLayout) rootView, banner, btnCheck, nativeAd, rvLanguage,
                LayoutToolbarCommonBinding.bind(toolbarWrapper));
    }
}
