/*
 * Binds the save dialog's layout. The inflate overloads build the tree and pass it to bind. bind
 * finds the discard and ok TextViews and wraps them with the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privivik.coloring.game.R;

/** View binding of save_dialog: the discard and save buttons SaveDialog wires. */
public final class SaveDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvDiscard;
    @NonNull public final TextView tvOk;

    private SaveDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDiscard, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.tvDiscard = tvDiscard;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SaveDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params for parent's type
        // while still returning the dialog's own root.
        View root = inflater.inflate(R.layout.save_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SaveDialogBinding bind(@NonNull View rootView) {
        // id is advanced before each lookup, so falling through to the throw leaves it on the
        // first view not found. For example, if tvDiscard is absent the message names tvDiscard
        // even when tvOk exists, because tvOk is never looked up.
        int id = R.id.tvDiscard;
        TextView tvDiscard = ViewBindings.findChildViewById(rootView, id);
        if (tvDiscard != null) {
            id = R.id.tvOk;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk != null) {
                return new SaveDialogBinding((LinearLayout) rootView, tvDiscard, tvOk);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
