/*
 * Binds the completion screen's layout, whose children include buttons, preview and decoration
 * images and a native ad view. Both inflate overloads go through bind. bind finds every child by
 * id in a fixed order and builds the instance only when all eight are present; otherwise it
 * throws, naming the first id it could not find. The private constructor means every instance has
 * passed those lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;
import com.veltelix.ads.NativeAdView;

/** View binding of save_sketch, the completion screen. */
public final class SaveSketchBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * The back control is an ImageView while home, save and share are TextViews; all are Views, so
     * a click listener attaches to each the same way.
     */
    @NonNull public final ImageView buttonBack;
    @NonNull public final TextView buttonHome;
    @NonNull public final TextView buttonSave;
    @NonNull public final TextView buttonShare;
    @NonNull public final ImageView imagePreview;
    @NonNull public final ImageView imageViewBackgroundEffect;
    @NonNull public final ImageView imageWellDone;
    /**
     * The assignment in bind casts the found view to this type, so a view of another class under
     * this id throws ClassCastException there.
     */
    @NonNull public final NativeAdView nativeAdView;

    private SaveSketchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonBack,
            @NonNull TextView buttonHome, @NonNull TextView buttonSave, @NonNull TextView buttonShare,
            @NonNull ImageView imagePreview, @NonNull ImageView imageViewBackgroundEffect,
            @NonNull ImageView imageWellDone, @NonNull NativeAdView nativeAdView) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonHome = buttonHome;
        this.buttonSave = buttonSave;
        this.buttonShare = buttonShare;
        this.imagePreview = imagePreview;
        this.imageViewBackgroundEffect = imageViewBackgroundEffect;
        this.imageWellDone = imageWellDone;
        this.nativeAdView = nativeAdView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SaveSketchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not generated, and the caller must size
        // the root where it adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SaveSketchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach flag is false even when attachToParent is true, so the inflater returns the
        // layout's root rather than parent, and bind always receives that root.
        View root = inflater.inflate(R.layout.save_sketch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SaveSketchBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a break out of missingId leaves the id of the first absent
        // view, and the later lookups are skipped. For example, if every view up to imageWellDone
        // is found and nativeAdView is not, the message names nativeAdView.
        int id;
        missingId: {
            id = R.id.buttonBack;
            ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) break missingId;
            id = R.id.buttonHome;
            TextView buttonHome = ViewBindings.findChildViewById(rootView, id);
            if (buttonHome == null) break missingId;
            id = R.id.buttonSave;
            TextView buttonSave = ViewBindings.findChildViewById(rootView, id);
            if (buttonSave == null) break missingId;
            id = R.id.buttonShare;
            TextView buttonShare = ViewBindings.findChildViewById(rootView, id);
            if (buttonShare == null) break missingId;
            id = R.id.imagePreview;
            ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
            if (imagePreview == null) break missingId;
            id = R.id.imageViewBackgroundEffect;
            ImageView imageViewBackgroundEffect = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBackgroundEffect == null) break missingId;
            id = R.id.imageWellDone;
            ImageView imageWellDone = ViewBindings.findChildViewById(rootView, id);
            if (imageWellDone == null) break missingId;
            id = R.id.nativeAdView;
            NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdView == null) break missingId;
            // Reached only when all eight lookups succeed. The root cast requires a
            // ConstraintLayout at the top of the layout.
            return new SaveSketchBinding((ConstraintLayout) rootView, buttonBack, buttonHome, buttonSave,
                    buttonShare, imagePreview, imageViewBackgroundEffect, imageWellDone, nativeAdView);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
