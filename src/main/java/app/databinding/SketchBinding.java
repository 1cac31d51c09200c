/*
 * Binds fragment_sketch: a progress bar and the sketch list under a FrameLayout root. inflate
 * builds the view detached, adds it to the parent on request, and calls bind. Because the
 * constructor is private, bind is the only way to make the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of fragment_sketch, written as the generator would. */
public final class SketchBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView recyclerView;

    private SketchBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
                          @NonNull RecyclerView recyclerView) {
        this.rootView = rootView; this.progressBar = progressBar; this.recyclerView = recyclerView;
    }

    @Override @NonNull
    public FrameLayout getRoot() { return rootView; }

    @NonNull
    public static SketchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sketch, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SketchBinding bind(@NonNull View rootView) {
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        // Both views are required. If either is missing, this throws without saying which.
        if (progressBar == null || recyclerView == null)
            throw new NullPointerException("Missing required view in fragment_sketch");
        // The root must be a FrameLayout for the cast to succeed.
        return new SketchBinding((FrameLayout) rootView, progressBar, recyclerView);
    }
}
