/*
 * Binds the settings layout. inflate builds the tree under parent without attaching it, adds it
 * only when asked, and hands it to bind. bind finds the back button, the title and seven
 * LinearLayout rows by id and wraps them with the LinearLayout root. A missing view stops the
 * chain of lookups and throws with that view's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of fragment_settings, written as the generator would. */
public final class SettingsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView buttonBack;
    @NonNull public final LinearLayout linearCmp;
    @NonNull public final LinearLayout linearFeedback;
    @NonNull public final LinearLayout linearLanguage;
    @NonNull public final LinearLayout linearPrivacy;
    @NonNull public final LinearLayout linearRateApp;
    @NonNull public final LinearLayout linearShareApp;
    @NonNull public final LinearLayout linearUpdate;
    @NonNull public final TextView textViewTitle;

    private SettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonBack,
            @NonNull LinearLayout linearCmp, @NonNull LinearLayout linearFeedback,
            @NonNull LinearLayout linearLanguage, @NonNull LinearLayout linearPrivacy,
            @NonNull LinearLayout linearRateApp, @NonNull LinearLayout linearShareApp,
            @NonNull LinearLayout linearUpdate, @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.linearCmp = linearCmp;
        this.linearFeedback = linearFeedback;
        this.linearLanguage = linearLanguage;
        this.linearPrivacy = linearPrivacy;
        this.linearRateApp = linearRateApp;
        this.linearShareApp = linearShareApp;
        this.linearUpdate = linearUpdate;
        this.textViewTitle = textViewTitle;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Nine lookups nest one inside another, and each sets id before searching, so the throw
        // below names the first view not found. For example, with buttonBack and linearCmp present
        // and linearFeedback absent, id is R.id.linearFeedback and the remaining six lookups never
        // run.
        int id = R.id.buttonBack;
        ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
        if (buttonBack != null) { id = R.id.linearCmp;
        LinearLayout linearCmp = ViewBindings.findChildViewById(rootView, id);
        if (linearCmp != null) { id = R.id.linearFeedback;
        LinearLayout linearFeedback = ViewBindings.findChildViewById(rootView, id);
        if (linearFeedback != null) { id = R.id.linearLanguage;
        LinearLayout linearLanguage = ViewBindings.findChildViewById(rootView, id);
        if (linearLanguage != null) { id = R.id.linearPrivacy;
        LinearLayout linearPrivacy = ViewBindings.findChildViewById(rootView, id);
        if (linearPrivacy != null) { id = R.id.linearRateApp;
        LinearLayout linearRateApp = ViewBindings.findChildViewById(rootView, id);
        if (linearRateApp != null) { id = R.id.linearShareApp;
        LinearLayout linearShareApp = ViewBindings.findChildViewById(rootView, id);
        if (linearShareApp != null) { id = R.id.linearUpdate;
        LinearLayout linearUpdate = ViewBindings.findChildViewById(rootView, id);
        if (linearUpdate != null) { id = R.id.textViewTitle;
        TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
        if (textViewTitle != null) {
            // Reached only when all nine views are found. The cast requires a LinearLayout at the
            // top of the layout.
            return new SettingsBinding((LinearLayout) rootView, buttonBack, linearCmp, linearFeedback,
                    linearLanguage, linearPrivacy, linearRateApp, linearShareApp, linearUpdate, textViewTitle);
        }}}}}}}}}
        // getResourceName yields the id's full package:type/name form, which is joined to the
        // message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
