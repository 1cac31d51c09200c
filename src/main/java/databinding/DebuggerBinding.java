/*
 * Inflates the debug screen and binds its one radio group; the private constructor leaves inflate
 * as the only way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of activity_debugger, written as the generator would. */
public final class DebuggerBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final RadioGroup radioGroupShowViewBound;

    private DebuggerBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radioGroupShowViewBound) {
        this.rootView = rootView; this.radioGroupShowViewBound = radioGroupShowViewBound;
    }

    @Override @NonNull
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static DebuggerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets no parent layout params and the caller must
        // add it to a window or view.
        View root = inflater.inflate(R.layout.activity_debugger, null, false);
        RadioGroup radioGroupShowViewBound = ViewBindings.findChildViewById(root, R.id.radioGroupShowViewBound);
        // A missing group fails here with a message naming the layout, not at first use.
        if (radioGroupShowViewBound == null) throw new NullPointerException("Missing required view in activity_debugger");
        // The cast requires the layout's root to be a LinearLayout.
        return new DebuggerBinding((LinearLayout) root, radioGroupShowViewBound);
    }
}
