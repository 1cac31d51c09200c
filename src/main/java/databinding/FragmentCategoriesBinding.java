/*
 * Binds the categories screen: a banner frame, a progress bar and the category RecyclerView. The
 * only inflate overload takes a parent and an attach flag, then binds; bind can also wrap a root
 * inflated elsewhere, and the private constructor makes bind the only way to an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of fragment_categories, written as the generator would. */
public final class FragmentCategoriesBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final FrameLayout banner;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView rcvCategories;

    private FragmentCategoriesBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout banner,
                                      @NonNull ProgressBar progressBar, @NonNull RecyclerView rcvCategories) {
        this.rootView = rootView; this.banner = banner; this.progressBar = progressBar; this.rcvCategories = rcvCategories;
    }

    @Override @NonNull
    public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Always inflated with attach false, then added below if asked, so the root gets parent's
        // layout params whenever parent is given.
        View root = inflater.inflate(R.layout.fragment_categories, parent, false);
        // attachToParent true with a null parent throws on addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentCategoriesBinding bind(@NonNull View rootView) {
        FrameLayout banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
        RecyclerView rcvCategories = ViewBindings.findChildViewById(rootView, R.id.rcvCategories);
        // The three lookups all run first; the message names the layout only, so a missing view
        // must be found by its id.
        if (banner == null || progressBar == null || rcvCategories == null)
            throw new NullPointerException("Missing required view in fragment_categories");
        // The root must be a ConstraintLayout or the cast throws.
        return new FragmentCategoriesBinding((ConstraintLayout) rootView, banner, progressBar, rcvCategories);
    }
}
