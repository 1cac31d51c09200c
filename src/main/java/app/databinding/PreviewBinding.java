/*
 * Binds fragment_preview: a back image, a continue button, the preview image and a mode switch
 * under a LinearLayout root. inflate creates the view detached, attaches it if asked, then passes
 * it to bind, which finds all four children by id. The constructor is private, so a binding can
 * only come from inflate or bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of fragment_preview, written as the generator would. */
public final class PreviewBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView buttonBack;
    @NonNull public final Button buttonContinue;
    @NonNull public final ImageView imagePreview;
    @NonNull public final SwitchCompat modeSwitch;

    private PreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
                           @NonNull Button buttonContinue, @NonNull ImageView imagePreview,
                           @NonNull SwitchCompat modeSwitch) {
        this.rootView = rootView; this.buttonBack = buttonBack; this.buttonContinue = buttonContinue;
        this.imagePreview = imagePreview; this.modeSwitch = modeSwitch;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_preview, parent, false);
        // Inflating detached and adding afterwards keeps the inflated view, not the parent, as the
        // root handed to bind. parent must be non-null when attaching.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PreviewBinding bind(@NonNull View rootView) {
        ImageView buttonBack = ViewBindings.findChildViewById(rootView, R.id.buttonBack);
        Button buttonContinue = ViewBindings.findChildViewById(rootView, R.id.buttonContinue);
        ImageView imagePreview = ViewBindings.findChildViewById(rootView, R.id.imagePreview);
        SwitchCompat modeSwitch = ViewBindings.findChildViewById(rootView, R.id.modeSwitch);
        // Any one missing view fails the whole bind, and the message does not say which view is
        // missing.
        if (buttonBack == null || buttonContinue == null || imagePreview == null || modeSwitch == null)
            throw new NullPointerException("Missing required view in fragment_preview");
        // The root must be a LinearLayout, or the cast throws.
        return new PreviewBinding((LinearLayout) rootView, buttonBack, buttonContinue, imagePreview, modeSwitch);
    }
}
