/*
 * Binds fragment_ob_parent, which exposes no child views, only its FrameLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.privivik.coloring.game.R;

/** View binding of fragment_ob_parent, written as the generator would. */
public final class FragmentObParentBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    private FragmentObParentBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override @NonNull
    public FrameLayout getRoot() { return rootView; }

    @NonNull
    public static FragmentObParentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root to a
        // container.
        return bind(inflater.inflate(R.layout.fragment_ob_parent, null, false));
    }

    @NonNull
    public static FragmentObParentBinding bind(@NonNull View rootView) {
        // Nothing is looked up, so the only check is the cast: a root that is not a FrameLayout
        // throws ClassCastException.
        return new FragmentObParentBinding((FrameLayout) rootView);
    }
}
