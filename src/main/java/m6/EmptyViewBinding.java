/*
 * Binds the empty-state layout, keeping only its root view.
 */
package m6;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of empty_view (the empty state of a list), written as the generator would. */
public final class EmptyViewBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    private EmptyViewBinding(@NonNull LinearLayout rootView) { this.rootView = rootView; }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static EmptyViewBinding bind(@NonNull View rootView) {
        // The constructor is private, so bind is the only way in; a root that is not a
        // LinearLayout throws ClassCastException.
        return new EmptyViewBinding((LinearLayout) rootView);
    }
}
