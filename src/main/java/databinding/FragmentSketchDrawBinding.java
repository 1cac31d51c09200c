/*
 * Holds the views of the sketch-list layout. inflate builds the view tree and passes it to bind,
 * which finds the RecyclerView under the root and wraps both in an instance. The constructor is
 * private, so every instance has passed bind's lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of fragment_sketch_draw, written as the generator would. */
public final class FragmentSketchDrawBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final RecyclerView rcvSketch;

    private FragmentSketchDrawBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rcvSketch) {
        this.rootView = rootView; this.rcvSketch = rcvSketch;
    }

    @Override @NonNull
    public FrameLayout getRoot() { return rootView; }

    @NonNull
    public static FragmentSketchDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The attach flag is false so that the inflater returns the layout's own root rather than
        // parent. The root is added to parent on the next line only when attachToParent asks for
        // it.
        View root = inflater.inflate(R.layout.fragment_sketch_draw, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentSketchDrawBinding bind(@NonNull View rootView) {
        // A missing list throws here instead of leaving a null behind the @NonNull field. The root
        // cast below requires a FrameLayout at the top of the layout.
        RecyclerView rcvSketch = ViewBindings.findChildViewById(rootView, R.id.rcvSketch);
        if (rcvSketch == null) throw new NullPointerException("Missing required view in fragment_sketch_draw");
        return new FragmentSketchDrawBinding((FrameLayout) rootView, rcvSketch);
    }
}
