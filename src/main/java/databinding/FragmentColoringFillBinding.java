/*
 * Wraps an already inflated fragment_coloring_fill view tree so callers reach its twenty child
 * views through typed final fields instead of repeated id lookups. bind is the only factory and
 * takes a root the caller has already inflated. It looks every view up under that root, rejects
 * the tree if any lookup failed, and then passes the results to the private constructor. Instances
 * hold no other state, and their references never change after construction.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;
import com.privivik.coloring.game.photo.view.ColourImageView;
import com.veltelix.ads.NativeAdView;

/** View binding of fragment_coloring_fill, written as the generator would. */
public final class FragmentColoringFillBinding implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot, so the root's static type,
     * ConstraintLayout, is fixed once by the cast in bind.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final FrameLayout banner;
    @NonNull public final ImageView buttonBack;
    @NonNull public final ImageView buttonBrush;
    @NonNull public final ImageView buttonDone;
    @NonNull public final ImageView buttonEraser;
    @NonNull public final ImageView buttonMucsic;
    @NonNull public final ImageView buttonRedo;
    @NonNull public final ImageView buttonReset;
    @NonNull public final ImageView buttonTool1;
    @NonNull public final ImageView buttonTool2;
    @NonNull public final ImageView buttonTool3;
    @NonNull public final ImageView buttonTool4;
    @NonNull public final ImageView buttonUndo;
    @NonNull public final ColourImageView colourSketch;
    @NonNull public final LinearLayout layoutAudio;
    @NonNull public final RecyclerView listAudio;
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView recyclerViewListColor;
    @NonNull public final SwitchCompat switchAudio;

    /**
     * Private, so bind is the only way to build an instance. Because bind rejects any null lookup
     * before calling it, every public field is non-null for the life of the binding.
     */
    private FragmentColoringFillBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout banner,
            @NonNull ImageView buttonBack, @NonNull ImageView buttonBrush, @NonNull ImageView buttonDone,
            @NonNull ImageView buttonEraser, @NonNull ImageView buttonMucsic, @NonNull ImageView buttonRedo,
            @NonNull ImageView buttonReset, @NonNull ImageView buttonTool1, @NonNull ImageView buttonTool2,
            @NonNull ImageView buttonTool3, @NonNull ImageView buttonTool4, @NonNull ImageView buttonUndo,
            @NonNull ColourImageView colourSketch, @NonNull LinearLayout layoutAudio, @NonNull RecyclerView listAudio,
            @NonNull NativeAdView nativeAdView, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerViewListColor, @NonNull SwitchCompat switchAudio) {
        this.rootView = rootView; this.banner = banner; this.buttonBack = buttonBack; this.buttonBrush = buttonBrush;
        this.buttonDone = buttonDone; this.buttonEraser = buttonEraser; this.buttonMucsic = buttonMucsic;
        this.buttonRedo = buttonRedo; this.buttonReset = buttonReset; this.buttonTool1 = buttonTool1;
        this.buttonTool2 = buttonTool2; this.buttonTool3 = buttonTool3; this.buttonTool4 = buttonTool4;
        this.buttonUndo = buttonUndo; this.colourSketch = colourSketch; this.layoutAudio = layoutAudio;
        this.listAudio = listAudio; this.nativeAdView = nativeAdView; this.progressBar = progressBar;
        this.recyclerViewListColor = recyclerViewListColor; this.switchAudio = switchAudio;
    }

    /**
     * Satisfies ViewBinding by returning the root that was passed to bind, narrowed to
     * ConstraintLayout so callers need no cast.
     */
    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }

    /**
     * Precondition: rootView must be a ConstraintLayout whose subtree holds every listed id on a
     * view of the matching class; otherwise this method throws instead of returning.
     */
    @NonNull
    public static FragmentColoringFillBinding bind(@NonNull View rootView) {
        // All twenty lookups run even when an early one has already failed, because the null test
        // comes only afterwards. Each lookup returns null when no view under rootView carries that
        // id.
        FrameLayout banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        ImageView buttonBack = ViewBindings.findChildViewById(rootView, R.id.buttonBack);
        ImageView buttonBrush = ViewBindings.findChildViewById(rootView, R.id.buttonBrush);
        ImageView buttonDone = ViewBindings.findChildViewById(rootView, R.id.buttonDone);
        ImageView buttonEraser = ViewBindings.findChildViewById(rootView, R.id.buttonEraser);
        ImageView buttonMucsic = ViewBindings.findChildViewById(rootView, R.id.buttonMucsic);
        ImageView buttonRedo = ViewBindings.findChildViewById(rootView, R.id.buttonRedo);
        ImageView buttonReset = ViewBindings.findChildViewById(rootView, R.id.buttonReset);
        ImageView buttonTool1 = ViewBindings.findChildViewById(rootView, R.id.buttonTool1);
        ImageView buttonTool2 = ViewBindings.findChildViewById(rootView, R.id.buttonTool2);
        ImageView buttonTool3 = ViewBindings.findChildViewById(rootView, R.id.buttonTool3);
        ImageView buttonTool4 = ViewBindings.findChildViewById(rootView, R.id.buttonTool4);
        ImageView buttonUndo = ViewBindings.findChildViewById(rootView, R.id.buttonUndo);
        ColourImageView colourSketch = ViewBindings.findChildViewById(rootView, R.id.colourSketch);
        LinearLayout layoutAudio = ViewBindings.findChildViewById(rootView, R.id.layoutAudio);
        RecyclerView listAudio = ViewBindings.findChildViewById(rootView, R.id.listAudio);
        NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, R.id.nativeAdView);
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
        RecyclerView recyclerViewListColor = ViewBindings.findChildViewById(rootView, R.id.recyclerViewListColor);
        SwitchCompat switchAudio = ViewBindings.findChildViewById(rootView, R.id.switchAudio);
        // One combined test guards every field, and its message names the layout but not the
        // absent id. For example, a layout lacking only switchAudio fails here with the same text
        // as one lacking only banner.
        if (banner == null || buttonBack == null || buttonBrush == null || buttonDone == null || buttonEraser == null
                || buttonMucsic == null || buttonRedo == null || buttonReset == null || buttonTool1 == null
                || buttonTool2 == null || buttonTool3 == null || buttonTool4 == null || buttonUndo == null
                || colourSketch == null || layoutAudio == null || listAudio == null || nativeAdView == null
                || progressBar == null || recyclerViewListColor == null || switchAudio == null)
            throw new NullPointerException("Missing required view in fragment_coloring_fill");
        // The cast is checked only at runtime: a root of any other class throws ClassCastException
        // here, after every lookup has already succeeded.
        return new FragmentColoringFillBinding((ConstraintLayout) rootView, banner, buttonBack, buttonBrush, buttonDone,
                buttonEraser, buttonMucsic, buttonRedo, buttonReset, buttonTool1, buttonTool2, buttonTool3, buttonTool4,
                buttonUndo, colourSketch, layoutAudio, listAudio, nativeAdView, progressBar, recyclerViewListColor,
                switchAudio);
    }
}
