/*
 * Gives typed access to the fragment_language layout: a NativeAdView, a RecyclerView and two
 * TextViews under a LinearLayout root. inflate creates the tree and hands it to bind, which checks
 * the four views one at a time and reports the first missing one by its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.veltelix.ads.NativeAdView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of fragment_language, written as the generator would. */
public final class FragmentLanguageBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final NativeAdView nativeAdView;
    @NonNull public final RecyclerView rvLanguage;
    @NonNull public final TextView tvSave;
    @NonNull public final TextView tvTitle;

    private FragmentLanguageBinding(@NonNull LinearLayout rootView, @NonNull NativeAdView nativeAdView,
            @NonNull RecyclerView rvLanguage, @NonNull TextView tvSave, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.nativeAdView = nativeAdView;
        this.rvLanguage = rvLanguage;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. The
     * root is attached before bind checks it.
     */
    @NonNull
    public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_language, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentLanguageBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a nested test fails it still holds the id of
        // the view that was not found.
        int id = R.id.nativeAdView;
        NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
        // The four tests are nested, so each later lookup runs only if the earlier one succeeded,
        // and at most one missing view is ever reported.
        if (nativeAdView != null) { id = R.id.rvLanguage;
        RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
        if (rvLanguage != null) { id = R.id.tvSave;
        TextView tvSave = ViewBindings.findChildViewById(rootView, id);
        if (tvSave != null) { id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
            return new FragmentLanguageBinding((LinearLayout) rootView, nativeAdView, rvLanguage, tvSave, tvTitle);
        }}}}
        // Reached only when some lookup returned null. For example, a tree with no tvSave leaves
        // id at R.id.tvSave, whose resource name ends the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
