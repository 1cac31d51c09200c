/*
 * bind looks up each required view of the inflated layout by id, in field order, and builds the
 * binding only when all of them are found. The first missing id stops the lookup and is reported
 * by name in a NullPointerException. inflate wraps LayoutInflater and then calls bind, so both
 * entry points share the same checks. The private constructor only stores references, so bind is
 * the one place a binding is made.
 */
package y8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.privivik.coloring.game.R;
import com.privivik.coloring.game.photo.view.ColourImageView;
import com.veltelix.ads.NativeAdView;

/** View binding of fragment_coloring_fill_v2, the views ColoringFillFragmentV2 uses. */
public final class FragmentColoringFillV2Binding implements ViewBinding {
    /**
     * The FrameLayout at the top of the layout, returned by getRoot.
     */
    @NonNull private final FrameLayout rootView;
    @NonNull public final FrameLayout banner;
    @NonNull public final ImageView buttonBack;
    @NonNull public final ImageView buttonCollapsibleNativeAds;
    @NonNull public final ImageView buttonMucsic;
    @NonNull public final TextView buttonNext;
    @NonNull public final ImageView buttonNextPalette;
    @NonNull public final ImageView buttonPreviousPalette;
    @NonNull public final ImageView buttonRedo;
    @NonNull public final ImageView buttonReset;
    @NonNull public final ImageView buttonUndo;
    /**
     * A custom view type; bind casts whatever view has this id to it, so a different class under
     * this id throws ClassCastException.
     */
    @NonNull public final ColourImageView colourSketch;
    @NonNull public final LinearLayout layoutAudio;
    @NonNull public final FrameLayout layoutToggle;
    @NonNull public final RecyclerView listAudio;
    @NonNull public final LottieAnimationView lottieZoom;
    /**
     * There are two separate native ad views, and bind requires both.
     */
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final NativeAdView nativeAdViewCollapse;
    @NonNull public final RecyclerView recyclerViewEffect;
    @NonNull public final SwitchCompat switchAudio;
    @NonNull public final ViewPager2 viewpagerColor;

    /**
     * Private, so instances come only from bind.
     */
    private FragmentColoringFillV2Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout banner,
            @NonNull ImageView buttonBack, @NonNull ImageView buttonCollapsibleNativeAds,
            @NonNull ImageView buttonMucsic, @NonNull TextView buttonNext, @NonNull ImageView buttonNextPalette,
            @NonNull ImageView buttonPreviousPalette, @NonNull ImageView buttonRedo, @NonNull ImageView buttonReset,
            @NonNull ImageView buttonUndo, @NonNull ColourImageView colourSketch, @NonNull LinearLayout layoutAudio,
            @NonNull FrameLayout layoutToggle, @NonNull RecyclerView listAudio, @NonNull LottieAnimationView lottieZoom,
            @NonNull NativeAdView nativeAdView, @NonNull NativeAdView nativeAdViewCollapse,
            @NonNull RecyclerView recyclerViewEffect, @NonNull SwitchCompat switchAudio,
            @NonNull ViewPager2 viewpagerColor) {
        this.rootView = rootView;
        this.banner = banner;
        this.buttonBack = buttonBack;
        this.buttonCollapsibleNativeAds = buttonCollapsibleNativeAds;
        this.buttonMucsic = buttonMucsic;
        this.buttonNext = buttonNext;
        this.buttonNextPalette = buttonNextPalette;
        this.buttonPreviousPalette = buttonPreviousPalette;
        this.buttonRedo = buttonRedo;
        this.buttonReset = buttonReset;
        this.buttonUndo = buttonUndo;
        this.colourSketch = colourSketch;
        this.layoutAudio = layoutAudio;
        this.layoutToggle = layoutToggle;
        this.listAudio = listAudio;
        this.lottieZoom = lottieZoom;
        this.nativeAdView = nativeAdView;
        this.nativeAdViewCollapse = nativeAdViewCollapse;
        this.recyclerViewEffect = recyclerViewEffect;
        this.switchAudio = switchAudio;
        this.viewpagerColor = viewpagerColor;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentColoringFillV2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to apply to, and the
        // root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentColoringFillV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with attach set to false lets the parent build the root's
        // layout params, and returns the root itself rather than the parent; the root is then
        // added by hand.
        View root = inflater.inflate(R.layout.fragment_coloring_fill_v2, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentColoringFillV2Binding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the first view that
        // was not found.
        int id = R.id.banner;
        // A labelled block: any break skips the constructor and falls through to the throw below.
        missingId: {
            // findChildViewById searches rootView's descendants and returns null when none has the
            // id. The generic result is cast to the declared type, so a view of another type with
            // this id throws ClassCastException instead.
            FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) break missingId;
            id = R.id.buttonBack;
            ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) break missingId;
            id = R.id.buttonCollapsibleNativeAds;
            ImageView buttonCollapsibleNativeAds = ViewBindings.findChildViewById(rootView, id);
            if (buttonCollapsibleNativeAds == null) break missingId;
            id = R.id.buttonMucsic;
            ImageView buttonMucsic = ViewBindings.findChildViewById(rootView, id);
            if (buttonMucsic == null) break missingId;
            id = R.id.buttonNext;
            // buttonNext is a TextView while the other buttons are ImageViews, so the layout must
            // use a TextView or a subclass for this id.
            TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) break missingId;
            id = R.id.buttonNextPalette;
            ImageView buttonNextPalette = ViewBindings.findChildViewById(rootView, id);
            if (buttonNextPalette == null) break missingId;
            id = R.id.buttonPreviousPalette;
            ImageView buttonPreviousPalette = ViewBindings.findChildViewById(rootView, id);
            if (buttonPreviousPalette == null) break missingId;
            id = R.id.buttonRedo;
            ImageView buttonRedo = ViewBindings.findChildViewById(rootView, id);
            if (buttonRedo == null) break missingId;
            id = R.id.buttonReset;
            ImageView buttonReset = ViewBindings.findChildViewById(rootView, id);
            if (buttonReset == null) break missingId;
            id = R.id.buttonUndo;
            ImageView buttonUndo = ViewBindings.findChildViewById(rootView, id);
            if (buttonUndo == null) break missingId;
            id = R.id.colourSketch;
            // Lookups run in field order, so when several views are missing the earliest is
            // reported; for example, colourSketch is reported before listAudio.
            ColourImageView colourSketch = ViewBindings.findChildViewById(rootView, id);
            if (colourSketch == null) break missingId;
            id = R.id.layoutAudio;
            LinearLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
            if (layoutAudio == null) break missingId;
            id = R.id.layoutToggle;
            FrameLayout layoutToggle = ViewBindings.findChildViewById(rootView, id);
            if (layoutToggle == null) break missingId;
            id = R.id.listAudio;
            RecyclerView listAudio = ViewBindings.findChildViewById(rootView, id);
            if (listAudio == null) break missingId;
            id = R.id.lottieZoom;
            LottieAnimationView lottieZoom = ViewBindings.findChildViewById(rootView, id);
            if (lottieZoom == null) break missingId;
            id = R.id.nativeAdView;
            // Both native ad views are required; a layout with only one of them fails here or at
            // the next lookup.
            NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdView == null) break missingId;
            id = R.id.nativeAdViewCollapse;
            NativeAdView nativeAdViewCollapse = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdViewCollapse == null) break missingId;
            id = R.id.recyclerViewEffect;
            RecyclerView recyclerViewEffect = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewEffect == null) break missingId;
            id = R.id.switchAudio;
            // The view under this id must be a SwitchCompat; the platform Switch is not a
            // SwitchCompat.
            SwitchCompat switchAudio = ViewBindings.findChildViewById(rootView, id);
            if (switchAudio == null) break missingId;
            id = R.id.viewpagerColor;
            ViewPager2 viewpagerColor = ViewBindings.findChildViewById(rootView, id);
            // Reaching the end of the block means all twenty views were found.
            if (viewpagerColor == null) break missingId;
            // rootView itself is cast to FrameLayout, so a different top-level view type throws
            // ClassCastException here even when all the child views exist.
            return new FragmentColoringFillV2Binding((FrameLayout) rootView, banner, buttonBack,
                    buttonCollapsibleNativeAds, buttonMucsic, buttonNext, buttonNextPalette, buttonPreviousPalette,
                    buttonRedo, buttonReset, buttonUndo, colourSketch, layoutAudio, layoutToggle, listAudio,
                    lottieZoom, nativeAdView, nativeAdViewCollapse, recyclerViewEffect, switchAudio, viewpagerColor);
        }
        // getResourceName gives the full package:type/entry name; for example, the name ends in
        // id/buttonUndo when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only after a failed lookup; a successful bind returns above and never gets here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
